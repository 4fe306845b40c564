// Stand-in for ColorPickerView's ColorEnvelopeListener (not served with its dependency): told the
// colour when the user confirms the picker dialog.
package app.colorpicker.listeners;

import app.colorpicker.events.ColorPickEvent;

public interface ColorPickListener {
    void onColorPicked(ColorPickEvent colorPickEvent);
}
