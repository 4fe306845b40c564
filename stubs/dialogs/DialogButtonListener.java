// Stand-in for ColorPickerDialog.Builder's positive-button wrapper (ColorPickerView, not served with
// its dependency): hands the chosen colour to the listener.
package dialogs;

import android.content.DialogInterface;

import app.colorpicker.events.ColorPickEvent;
import app.colorpicker.listeners.ColorPickListener;

public class DialogButtonListener implements DialogInterface.OnClickListener {

    private final DialogBuilder builder;
    private final ColorPickListener listener;

    public DialogButtonListener(DialogBuilder builder, ColorPickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onColorPicked(new ColorPickEvent(builder.getColor()));
    }
}
