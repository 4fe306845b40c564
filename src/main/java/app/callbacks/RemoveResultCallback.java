/*
 * Applies the successful replies of the remove screen's requests by mode. Mode 0 takes an inpaint
 * reply, mode 1 an upload reply, and any other mode a bitmap reply that is merged into the mask.
 * The upload branch stores the image id on the canvas, then resumes inpainting or detection
 * according to the activity's state. The other branches set the state back to 1 and refresh the
 * remove and save labels and the buttons before stopping the animation.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;

import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.views.RemoveCanvas;

import app.ai.BillingManager;
import models.UploadResult;
import models.BitmapResult;
import models.InpaintResult;
import com.android.volley.Response;

public final class RemoveResultCallback implements Response.Listener {

    public final int mode;
    public final RemoveActivity activity;

    public RemoveResultCallback(RemoveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object result) {
        switch (mode) {
            // Inpaint result: applies the mask, switches to the save action and returns to state 1.
            case 0: {
                RemoveActivity activity = (RemoveActivity) this.activity;
                InpaintResult result2 = (InpaintResult) result;
                activity.currentState = 1;
                String uuid = result2.imageId;
                Bitmap bitmap = result2.bitmap;
                activity.canvas.applyMask(uuid, bitmap);
                activity.removeText.setVisibility(View.GONE);
                activity.saveText.setVisibility(View.VISIBLE);
                activity.updateButtonStates();
                activity.stopAnimation();
                BillingManager billingManager = BillingManager.getInstance();
                String status = billingManager.subscriptionStatus.getValue();
                // A null status, or any status other than the two listed, counts as subscribed.
                boolean isSubscribed = !"no_subscription".equals(status) && !"unknown_subscription".equals(status);
                // FLAG_SECURE keeps the window out of screenshots and non-secure displays. It is
                // set when a pro result went to a user who is not subscribed, and nothing in this
                // callback clears it.
                if (activity.processedPro && !isSubscribed) {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
                }
                return;
            }
            case 1: {
                RemoveActivity activity = (RemoveActivity) this.activity;
                UploadResult uploadResult = (UploadResult) result;
                String uuid = uploadResult.imageId;
                activity.canvas.setImageId(uuid);
                // State 3 resumes with inpainting and state 4 with detection. Any other state
                // means no action was waiting, so the state returns to 1.
                if (activity.currentState == 3) {
                    activity.startInpaint();
                } else if (activity.currentState == 4) {
                    activity.startDetect();
                } else {
                    activity.currentState = 1;
                }
                return;
            }
            default: {
                RemoveActivity activity = (RemoveActivity) this.activity;
                BitmapResult result2 = (BitmapResult) result;
                activity.currentState = 1;
                Bitmap bitmap = result2.bitmap;
                Bitmap maskBitmap = activity.canvas.getMaskBitmap();
                // The copy is made mutable, in the mask's own config, because a Canvas can only
                // draw into a mutable bitmap.
                Bitmap olbitmap = maskBitmap.copy(maskBitmap.getConfig(), true);
                Canvas canvas = new Canvas(olbitmap);
                // The reply bitmap is drawn at the top left over the current mask. Its opaque
                // pixels cover the mask, and its transparent pixels leave what the user painted
                // visible.
                canvas.drawBitmap(bitmap, 0, 0, null);
                RemoveCanvas removeCanvas = activity.canvas;
                // Keep at most 20 undo states before pushing the current one
                while (removeCanvas.undoStates.size() >= 20) {
                    removeCanvas.undoStates.removeFirst();
                }
                // The old state goes onto the undo stack. With 20 already stored, the loop drops
                // the oldest to leave 19, and this push makes 20 again.
                removeCanvas.undoStates.addLast(removeCanvas.state);
                removeCanvas.state = new RemoveCanvas.State(olbitmap);
                // The mask canvas and maskCopy are rebuilt from the new state's bitmap, so later
                // drawing goes into the merged mask.
                removeCanvas.maskCanvas = new Canvas(removeCanvas.state.bitmap);
                removeCanvas.maskCopy = Bitmap.createBitmap(removeCanvas.state.bitmap);
                // Redo and stroke lists are cleared because they describe the mask that was just
                // replaced.
                removeCanvas.redoStates.clear();
                removeCanvas.strokes.clear();
                removeCanvas.invalidate();
                activity.canvas.invalidate();
                // An empty mask leaves nothing to remove, so the save action shows; otherwise the
                // remove action stays offered.
                if (activity.canvas.isMaskEmpty()) {
                    activity.removeText.setVisibility(View.GONE);
                    activity.saveText.setVisibility(View.VISIBLE);
                } else {
                    activity.removeText.setVisibility(View.VISIBLE);
                    activity.saveText.setVisibility(View.GONE);
                }
                activity.updateButtonStates();
                activity.stopAnimation();
                return;
            }
        }
    }

}
