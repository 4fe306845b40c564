/*
 * Receives the background cutout mask result for a BGCutoutActivity and handles its failure. On
 * success, onResponse merges the returned mask into the canvas mask, records an undo snapshot and
 * stops the overlay pulse. On failure the pulse stops and, unless the activity is finishing, a
 * connection error dialog opens. That dialog's choice goes to BGCutoutResponseListener rather than
 * to this class's onResult. This class's own onResult restarts the pulse and requests the cutout
 * again, or finishes the activity.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.talrovan.magiceraser.activities.BGCutoutActivity;

import app.models.BGCutoutHistory;
import models.BGCutoutMaskResult;
import app.models.MaskSnapshot;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.dialog.ConnectionErrorDialog;

public final class BGCutoutMaskResponseListener implements Response.ErrorListener, Response.Listener, ConnectionErrorDialog.ResultCallback {
    public final BGCutoutActivity activity;

    public BGCutoutMaskResponseListener(BGCutoutActivity bGCutoutActivity) {
        this.activity = bGCutoutActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError errorResponse) {
        BGCutoutActivity bGCutoutActivity = this.activity;
        bGCutoutActivity.stopOverlayPulse();
        // No dialog is attached to an activity that is already finishing.
        if (!bGCutoutActivity.isFinishing()) {
            new ConnectionErrorDialog(bGCutoutActivity, new BGCutoutResponseListener(bGCutoutActivity)).show();
        }
    }

    @Override
    public final void onResult(ConnectionErrorDialog.ErrorChoice errorChoice) {
        BGCutoutActivity bGCutoutActivity = this.activity;
        bGCutoutActivity.getClass();
        int ordinal = errorChoice.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                bGCutoutActivity.finish();
                return;
            }
            return;
        }
        bGCutoutActivity.startOverlayPulse();
        bGCutoutActivity.requestCutout();
    }

    @Override
    public final void onResponse(Object obj) {
        BGCutoutActivity bGCutoutActivity = this.activity;
        BGCutoutMaskResult bGCutoutMaskResult = (BGCutoutMaskResult) obj;
        bGCutoutActivity.getClass();
        Bitmap bitmap = bGCutoutMaskResult.maskBitmap;
        Bitmap maskBitmap = bGCutoutActivity.canvas.getMaskBitmap();
        // The copy must be mutable because a Canvas can only draw into a mutable bitmap. The
        // canvas's own mask stays as it was until setMaskBitmap swaps in the copy.
        Bitmap copy = maskBitmap.copy(maskBitmap.getConfig(), true);
        // Paint the returned mask over a copy of the current mask
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // SRC mode writes the returned mask's pixels, alpha included, over the copy wherever the
        // mask covers it, replacing rather than blending.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        new Canvas(copy).drawBitmap(bitmap, 0.0f, 0.0f, paint);
        bGCutoutActivity.canvas.setMaskBitmap(copy);
        bGCutoutActivity.canvas.invalidate();
        // The Next text only appears once the merged mask differs from the mask the activity
        // started with.
        bGCutoutActivity.nextText.setVisibility(copy.sameAs(bGCutoutActivity.initialMask) ? View.GONE : View.VISIBLE);
        MaskSnapshot maskSnapshot = new MaskSnapshot(Bitmap.createBitmap(bGCutoutActivity.canvas.getMaskBitmap()));
        BGCutoutHistory bGCutoutHistory = bGCutoutActivity.history;
        // Keep at most 20 undo steps; a new edit clears the redo history
        while (bGCutoutHistory.undoStack.size() >= 20) {
            bGCutoutHistory.undoStack.remove(2);
        }
        // The snapshot is appended to the undo stack's tail, the same end that redo appends to.
        bGCutoutHistory.undoStack.addLast(maskSnapshot);
        bGCutoutHistory.redoStack.clear();
        bGCutoutActivity.updateButtonStates();
        bGCutoutActivity.stopOverlayPulse();
    }
}
