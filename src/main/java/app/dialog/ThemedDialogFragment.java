/*
 * DialogFragment that builds a ThemedDialog with the fragment's theme, then applies window styles
 * to such dialogs through the dialog's delegate instead of the default setup.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

public class ThemedDialogFragment extends DialogFragment {

    @Override
    public final void setupDialog(Dialog dialog, int style) {
        if (dialog instanceof ThemedDialog) {
            ThemedDialog wrapper = (ThemedDialog) dialog;
            // STYLE_NO_INPUT adds the not-focusable and not-touchable flags and then, like
            // NO_FRAME and NO_TITLE, requests no title; any other style changes nothing.
            switch (style) {
                case STYLE_NO_INPUT:
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // falls through
                case STYLE_NO_FRAME:
                case STYLE_NO_TITLE:
                    wrapper.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
        } else {
            super.setupDialog(dialog, style);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ThemedDialog(getContext(), getTheme());
    }

}
