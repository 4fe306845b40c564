/*
 * Dispatches touches by mode for several screens. Modes 0, 3 and 4 give a hold-to-compare view: a
 * press shows the original and a release shows the result again. These modes return false, so the
 * view's own touch handling still runs. Mode 1 does the same for the background edit canvas
 * overlay but returns true. Mode 2 clears the edit selection, and other modes pass the touch to
 * ViewTouchHandler.handleTouch.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.talrovan.magiceraser.activities.AIFiltersActivity;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import gestures.ViewTouchHandler;

public final class TouchDispatcher implements View.OnTouchListener {

    /**
     * Picks the branch and the activity type the target is cast to: 0 AI filters, 1 background
     * edit, 2 edit, 3 expand results and 4 remove.
     */
    public final int mode;
    public final KeyEvent.Callback target;

    public TouchDispatcher(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                AIFiltersActivity activity = (AIFiltersActivity) target;
                // Only down and up change the views; other actions, such as move, leave them as
                // they are.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // User touched the image, show original
                    activity.originImage.setVisibility(View.VISIBLE);
                    activity.resultImage.setVisibility(View.GONE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // User released the touch, show result
                    activity.originImage.setVisibility(View.GONE);
                    activity.resultImage.setVisibility(View.VISIBLE);
                }
                return false;
            }
            case 1: {
                BGEditActivity activity = (BGEditActivity) target;
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Only the overlay holding the
                // original changes visibility; the canvas below stays as it is.
                switch (event.getAction()) {
                    case 0:
                        FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_before_after_click");
                        activity.canvasView.originalView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        activity.canvasView.originalView.setVisibility(View.GONE);
                        break;
                }
                // Returning true consumes the event, so the view's own onTouchEvent does not run
                // for it.
                return true;
            }
            case 2: {
                EditActivity activity = (EditActivity) target;
                // This runs for every action, whether down, move or up, so one tap calls
                // clearSelection more than once.
                activity.clearSelection();
                return true;
            }
            case 3: {
                ExpandResultsActivity activity = (ExpandResultsActivity) target;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // User touched the image, show original
                    activity.originImageView.setVisibility(View.VISIBLE);
                    activity.currentImageView.setVisibility(View.GONE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // User released the touch, show result
                    activity.originImageView.setVisibility(View.GONE);
                    activity.currentImageView.setVisibility(View.VISIBLE);
                }
                return false;
            }
            case 4: {
                RemoveActivity activity = (RemoveActivity) target;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    FirebaseAnalytics.getInstance(activity).a(null, "remove_before_after_click");
                    // Compare mode stays on from the press until the release sets it back.
                    activity.canvas.setCompareMode(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    activity.canvas.setCompareMode(false);
                }
                return false;
            }
            default: {
                // In this mode the target must be a ViewTouchHandler, and the handler's return
                // value is passed back as it is.
                return ViewTouchHandler.handleTouch((ViewTouchHandler) target, v, event);
            }
        }
    }

}
