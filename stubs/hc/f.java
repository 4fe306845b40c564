// Stand-in for ColorPickerView's ColorPickerDialog.Builder under the short name the code uses, as BGEdit's
// colour tool calls it (not served with its dependency): the same dialog as dialogs.DialogBuilder.
// d() prepares it, a holds the buttons, e and f attach the alpha and brightness sliders, a()
// builds the dialog.
package hc;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import dialogs.DialogBuilder;

public class f extends DialogBuilder {

    public final AlertController.b_2 a = new AlertController.b_2();
    public boolean e;
    public boolean f;

    public f(Context context) {
        super(context);
    }

    public void d() {
        prepare();
    }

    public AlertDialog a() {
        params.mPositiveButtonText = a.g;
        params.mPositiveButtonListener = a.h;
        params.mNegativeButtonText = a.i;
        params.mNegativeButtonListener = a.j;
        hasPositiveButton = e;
        hasNegativeButton = f;
        return create();
    }
}
