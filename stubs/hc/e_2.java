// Stand-in for ColorPickerDialog.Builder's positive-button wrapper under the short name the code uses (not served
// with its dependency): the same as dialogs.DialogButtonListener.
package hc;

import app.colorpicker.listeners.ColorPickListener;

import dialogs.DialogButtonListener;

public class e_2 extends DialogButtonListener {

    public e_2(f builder, ColorPickListener listener) {
        super(builder, listener);
    }
}
