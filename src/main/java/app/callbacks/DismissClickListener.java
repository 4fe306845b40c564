/*
 * A dialog button handler that dismisses the dialog it is attached to, whatever which holds; the
 * button argument is not consulted, so any button closes the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talrovan.magiceraser.activities.BGEditActivity;

import java.util.ArrayList;

// Dismisses the clicked dialog.
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int which;

    public DismissClickListener(int which) {
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        switch (which) {
            // Case 0 reads BGEditActivity.cache before dismissing, while case 1 and the default
            // behave identically to each other.
            case 0: {
                ArrayList list = BGEditActivity.cache;
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                dialogInterface.dismiss();
                return;
            }
            default: {
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
