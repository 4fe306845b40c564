// Stand-in for ColorPickerView's ColorEnvelope (com.github.skydoves:colorpickerview, whose
// dependency no registry serves): the picked colour, as ARGB.
package app.colorpicker.events;

/**
 * Only the colour is kept; ColorPickerView's ColorEnvelope also gives its hex code and ARGB array.
 */
public class ColorPickEvent {

    public final int color;

    public ColorPickEvent(int color) {
        this.color = color;
    }
}
