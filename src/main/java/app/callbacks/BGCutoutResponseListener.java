/*
 * Handles the image upload that comes before a background cutout in BGCutoutActivity. A successful
 * upload stores the returned image id in imageUrl and only then calls requestCutout. Failures
 * either re-upload at once or show a connection error dialog whose choice goes to
 * BGCutoutMaskResponseListener. This class's own onResult retries by uploading again, or finishes
 * the activity.
 */
package app.callbacks;

import com.talrovan.magiceraser.activities.BGCutoutActivity;

import models.UploadResult;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.dialog.ConnectionErrorDialog;

public final class BGCutoutResponseListener implements Response.Listener, ConnectionErrorDialog.ResultCallback, Response.ErrorListener {
    public final BGCutoutActivity activity;

    public BGCutoutResponseListener(BGCutoutActivity bGCutoutActivity) {
        this.activity = bGCutoutActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        BGCutoutActivity bGCutoutActivity = this.activity;
        UploadResult uploadResult = (UploadResult) obj;
        bGCutoutActivity.getClass();
        // The id is assigned before requestCutout is called, so it is already set when the cutout
        // request starts.
        bGCutoutActivity.imageUrl = uploadResult.imageId;
        bGCutoutActivity.requestCutout();
    }

    @Override
    public final void onErrorResponse(VolleyError errorResponse) {
        BGCutoutActivity bGCutoutActivity = this.activity;
        bGCutoutActivity.getClass();
        NetworkResponse apiError = errorResponse.networkResponse;
        // A 400 re-uploads at once without a dialog. Any other status, or no NetworkResponse, stops the
        // pulse and offers the error dialog.
        if (apiError == null || apiError.statusCode != 400) {
            bGCutoutActivity.stopOverlayPulse();
            if (!bGCutoutActivity.isFinishing()) {
                new ConnectionErrorDialog(bGCutoutActivity, new BGCutoutMaskResponseListener(bGCutoutActivity)).show();
            }
        } else {
            bGCutoutActivity.uploadImage();
        }
    }

    @Override
    public final void onResult(ConnectionErrorDialog.ErrorChoice errorChoice) {
        BGCutoutActivity bGCutoutActivity = this.activity;
        bGCutoutActivity.getClass();
        // Choice ordinal 0 restarts the pulse and uploads again; ordinal 1 finishes the activity;
        // any other choice leaves the screen as it is.
        int ordinal = errorChoice.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                bGCutoutActivity.finish();
                return;
            }
            return;
        }
        bGCutoutActivity.startOverlayPulse();
        bGCutoutActivity.uploadImage();
    }
}
