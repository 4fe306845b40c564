/*
 * Runnable that refreshes the EditActivity selection frame when it runs; the switch has only a
 * default branch, so every mode value takes the same path.
 */
package app.callbacks;

import com.talrovan.magiceraser.activities.EditActivity;

public final class EditDelayedRunnable implements Runnable {
    public final int mode;
    public final EditActivity activity;

    public EditDelayedRunnable(EditActivity editActivity, int i) {
        this.mode = i;
        this.activity = editActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                EditActivity editActivity = this.activity;
                editActivity.updateSelectionFrame();
                return;
        }
    }
}
