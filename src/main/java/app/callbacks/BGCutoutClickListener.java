/*
 * Handles three buttons on the background-cutout screen, picked by the action code passed in. Code
 * 0 steps the mask back one snapshot, code 1 reverts the mask to the history's original snapshot,
 * and any other code switches the brush to restore mode. Undo and revert both edit the activity's
 * undo and redo deques directly. They then load the chosen snapshot's mask bitmap into the canvas,
 * redraw it and refresh the button states.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.views.editbackground.BGCutoutCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.models.BGCutoutHistory;
import app.models.MaskSnapshot;

public final class BGCutoutClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; every value other than 0 and 1 falls to restore mode.
     */
    public final int action;
    public final BGCutoutActivity activity;

    public BGCutoutClickListener(BGCutoutActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                BGCutoutActivity activity = this.activity;
                FirebaseAnalytics.getInstance(activity).a(null, "remove_bg_backward_click");
                // Undo never pops the bottom two snapshots, so it needs at least three; with two
                // or fewer the click does nothing. Example: with four snapshots, one undo leaves
                // three and the canvas shows the third.
                boolean canUndo = activity.history.undoStack.size() > 2;
                if (canUndo) {
                    BGCutoutHistory history = activity.history;
                    MaskSnapshot maskSnapshot = (MaskSnapshot) history.undoStack.pollLast();
                    // Adding at the front keeps the most recently undone snapshot first in the
                    // redo deque.
                    history.redoStack.addFirst(maskSnapshot);
                    MaskSnapshot currentSnapshot = (MaskSnapshot) activity.history.undoStack.getLast();
                    Bitmap bitmap = currentSnapshot.mask;
                    activity.canvas.setMaskBitmap(Bitmap.createBitmap(bitmap));
                    activity.canvas.invalidate();
                    activity.updateButtonStates();
                    // The undo button stays visible only while the shown mask differs in pixels
                    // from the initial mask.
                    activity.undoButton.setVisibility(!currentSnapshot.mask.sameAs(activity.initialMask) ? View.VISIBLE : View.GONE);
                    return;
                }

                return;
            }
            case 1: {
                BGCutoutActivity activity2 = this.activity;
                FirebaseAnalytics.getInstance(activity2).a(null, "remove_bg_reverse_click");
                // When there is no original snapshot, both history and canvas are left as they
                // are.
                MaskSnapshot currentSnapshot2 = activity2.history.getOriginal();
                if (currentSnapshot2 != null) {
                    BGCutoutHistory history2 = activity2.history;
                    // Reverting keeps only the first two undo entries and drops every redo step.
                    // undoStack must hold at least two entries here.
                    MaskSnapshot maskSnapshot3 = (MaskSnapshot) history2.undoStack.get(0);
                    MaskSnapshot poppedSnapshot = (MaskSnapshot) history2.undoStack.get(1);
                    history2.undoStack.clear();
                    history2.redoStack.clear();
                    history2.undoStack.add(maskSnapshot3);
                    history2.undoStack.add(poppedSnapshot);
                    activity2.canvas.setMaskBitmap(Bitmap.createBitmap(currentSnapshot2.mask));
                    activity2.canvas.invalidate();
                    activity2.updateButtonStates();
                    // After a revert the button is shown whatever the mask contents are.
                    activity2.undoButton.setVisibility(View.VISIBLE);
                    return;
                }

                return;
            }
            default: {
                BGCutoutActivity activity3 = this.activity;
                FirebaseAnalytics.getInstance(activity3).a(null, "remove_bg_restore_click");
                activity3.applyMode(BGCutoutCanvas.BrushMode.RESTORE);
                return;
            }
        }
    }
}
