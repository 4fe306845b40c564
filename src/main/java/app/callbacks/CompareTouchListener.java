/*
 * Drives press-and-hold before/after comparisons, plus one tap-timing check, with the target's
 * type chosen by the mode code. Modes 0 to 2 show the unedited image while the finger is down and
 * restore the current one on release, for the AI fill, background cutout and edit screens. Any
 * other mode treats the target as a gesture canvas and times the gap between releases. Only the
 * edit mode returns true for the event; the others return false.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import models.HistoryState;
import app.models.MaskSnapshot;

public final class CompareTouchListener implements View.OnTouchListener {
    public final int mode;
    /**
     * onTouch casts this to the type that matches mode, so a mismatched pair fails with a
     * ClassCastException.
     */
    public final Object target;

    public CompareTouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: {
                AIFillActivity activity = (AIFillActivity) this.target;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    FirebaseAnalytics.getInstance(activity).a(null, "fill_before_after_click");
                    activity.canvas.setCompareMode(true);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    activity.canvas.setCompareMode(false);
                }

                return false;
            }
            case 1: {
                BGCutoutActivity activity2 = (BGCutoutActivity) this.target;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    FirebaseAnalytics.getInstance(activity2).a(null, "remove_bg_before_after_click");
                    // This is a reference comparison: if the canvas already holds the original's
                    // bitmap object, nothing is reloaded.
                    if (activity2.canvas.getMaskBitmap() == activity2.history.getOriginal().mask) {
                        return false;
                    }

                    activity2.canvas.setMaskBitmap(Bitmap.createBitmap(activity2.history.getOriginal().mask));
                    activity2.canvas.invalidate();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // On release the canvas goes back to the newest undo snapshot, so undoStack
                    // must not be empty here.
                    activity2.canvas.setMaskBitmap(Bitmap.createBitmap(((MaskSnapshot) activity2.history.undoStack.getLast()).mask));
                    activity2.canvas.invalidate();
                }

                return false;
            }
            case 2: {
                EditActivity activity3 = (EditActivity) this.target;
                // Both states are read on every event, before the action is checked, so undoStack
                // must not be empty here.
                HistoryState peek = activity3.history.undoStack.peek();
                HistoryState first = activity3.history.undoStack.get(0);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        FirebaseAnalytics.getInstance(activity3).a(null, "edit_before_after_click");
                        activity3.showImage(activity3.gpuImageView, first.bitmap);
                        // On press, restoreHistory gets the current state first and the first
                        // state second; on release the order is swapped.
                        activity3.restoreHistory(peek, first);
                        return true;
                    case MotionEvent.ACTION_UP:
                        activity3.showImage(activity3.gpuImageView, peek.bitmap);
                        // There is no break, so the release case falls through to the shared
                        // return of true.
                        activity3.restoreHistory(first, peek);
                    default:
                        return true;
                }
            }
            default: {
                w7.k_2 gestureCanvas = (w7.k_2) this.target;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The gap is measured from the value written to o at the end of the previous
                    // release.
                    long elapsed = System.currentTimeMillis() - gestureCanvas.o;
                    // Only a tap within 300 ms of the previous one keeps the flag set
                    if (!(elapsed >= 0 && elapsed <= 300)) {
                        gestureCanvas.m = false;
                    }

                    // u() runs with m cleared only when the gap fell outside 0 to 300 ms,
                    // including a negative gap. m is set back to true straight after, so the
                    // cleared value lasts only for this call. Example: a release 450 ms after the
                    // last one runs u() with m false.
                    gestureCanvas.u();
                    gestureCanvas.m = true;
                    gestureCanvas.o = System.currentTimeMillis();
                }

                return false;
            }
        }
    }
}
