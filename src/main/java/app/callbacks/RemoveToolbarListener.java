/*
 * Handles taps on the remove screen's toolbar, with one listener per button chosen by the mode
 * passed in: clear, redo, remove, lasso, and deselect for any other value. Each tap first passes
 * its click name to the analytics instance, then acts on the activity's canvas, state and views.
 */
package app.callbacks;

import android.view.View;

import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.views.RemoveCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class RemoveToolbarListener implements View.OnClickListener {

    public final RemoveActivity activity;
    /**
     * 0 is clear, 1 redo, 2 remove and 3 lasso; any other value deselects.
     */
    public final int task;

    public RemoveToolbarListener(RemoveActivity activity, int mode) {
        this.task = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.task) {
            case 0:
                RemoveActivity activity = this.activity;
                FirebaseAnalytics.getInstance(activity).a(null, "remove_clear_click");
                // Clearing an empty mask does nothing. Button states refresh only after a real
                // change.
                if (!this.activity.canvas.isMaskEmpty()) {
                    this.activity.canvas.clear();
                    this.activity.updateButtonStates();
                }
                break;
            case 1:
                RemoveActivity activity2 = this.activity;
                FirebaseAnalytics.getInstance(activity2).a(null, "remove_forward_click");
                if (this.activity.canvas.canRedo()) {
                    this.activity.canvas.redo();
                    this.activity.updateButtonStates();
                    // After a redo, an empty mask shows the save label and hides remove; a
                    // non-empty mask does the reverse.
                    if (this.activity.canvas.isMaskEmpty()) {
                        this.activity.removeText.setVisibility(View.GONE);
                        this.activity.saveText.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.removeText.setVisibility(View.VISIBLE);
                        this.activity.saveText.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                RemoveActivity activity3 = this.activity;
                FirebaseAnalytics.getInstance(activity3).a(null, "remove_remove_click");
                RemoveActivity activity4 = this.activity;
                activity4.overlayView.setClickable(true);
                // The pulse animation starts only if it is not already running, so repeated taps
                // do not restart it.
                if (!activity4.pulseAnimator.isRunning()) {
                    activity4.pulseAnimator.start();
                }
                // State 2 just moves to 3 without starting new work. From any other state, the
                // state is set to 3 before work starts. An image without an id is uploaded first,
                // and one with an id goes straight to inpainting.
                if (activity4.currentState == 2) {
                    activity4.currentState = 3;
                } else {
                    String altText = activity4.canvas.getImageId();
                    activity4.currentState = 3;
                    if (altText == null) {
                        activity4.startUpload();
                    } else {
                        activity4.startInpaint();
                    }
                }
                break;
            case 3:
                RemoveActivity activity5 = this.activity;
                FirebaseAnalytics.getInstance(activity5).a(null, "remove_lasso_click");
                // Lasso and deselect both change the tool through the activity's setTool instead
                // of through the canvas.
                activity5.setTool(RemoveCanvas.Tool.LASSO);
                break;
            default:
                RemoveActivity activity6 = this.activity;
                FirebaseAnalytics.getInstance(activity6).a(null, "remove_deselect_click");
                activity6.setTool(RemoveCanvas.Tool.DESELECT);
                break;
        }
    }
}
