/*
 * Handles the result of an upscale request made from ExpandResultsActivity, and the user's choice
 * in a connection error dialog. A successful response is merged with the activity's canvas and
 * mask bitmaps and saved to the gallery. An error is mapped from its HTTP status to a toast or to
 * the save dialog, and loading stops in every error case.
 */
package app.callbacks;

import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.talrovan.magiceraser.activities.ExpandResultsSaveCallback;
import com.talrovan.magiceraser.utils.MaskUtil;

import v89.talrovan.magiceraser.R;

import app.fonts.ImageUtil;
import model.AIFillErrorType;
import models.UpscaleResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import util.Toaster;
import app.ui.dialog.ConnectionErrorDialog;

public final class ExpandResultsCallbacks implements Response.Listener, Response.ErrorListener, ConnectionErrorDialog.ResultCallback {
    public ExpandResultsCallbacks(ExpandResultsActivity activity) {
        this.activity = activity;
    }

    public final ExpandResultsActivity activity;

    @Override
    public final void onErrorResponse(VolleyError errorResponse) {
        AIFillErrorType errorType = AIFillErrorType.UNKNOWN_ERROR;
        // A status of 461 maps to NON_SAFE_IMAGE and 460 to NON_SAFE_PROMPT. Any other status, or
        // no network response at all, leaves UNKNOWN_ERROR.
        if (errorResponse.networkResponse != null) {
            int code = errorResponse.networkResponse.statusCode;
            if (code == 461) {
                errorType = AIFillErrorType.NON_SAFE_IMAGE;
            } else if (code == 460) {
                errorType = AIFillErrorType.NON_SAFE_PROMPT;
            }
        }

        // The branch goes by the constant's ordinal: 1, 2 and 3 each show one error toast, and any
        // other ordinal shows the save dialog instead.
        switch (errorType.ordinal()) {
            case 1:
                Toaster.showErrorToast(R.string.image_is_corrupted_or_in_unsupported_format);
                break;
            case 2:
                Toaster.showErrorToast(R.string.prompt_is_not_safe);
                break;
            case 3:
                Toaster.showErrorToast(R.string.image_is_not_safe);
                break;
            default:
                activity.showSaveDialog();
        }
        activity.stopLoading();
    }

    @Override
    public final void onResult(ConnectionErrorDialog.ErrorChoice choice) {
        // Ordinal 0 retries the upscale and ordinal 1 closes the screen. Any other choice does
        // nothing.
        switch (choice.ordinal()) {
            case 0:
                activity.startUpscale();
                break;
            case 1:
                activity.finish();
                break;
        }
    }

    @Override
    public final void onResponse(Object object) {
        // maskBitmap is the ALPHA_8 mask that MaskLoader reads for this activity. It is combined
        // with canvasBitmap and the upscaled image before the save.
        ImageUtil.saveToGalleryAsync(
                MaskUtil.combineOriginalAndFilled(
                        activity.canvasBitmap,
                        activity.maskBitmap,
                        ((UpscaleResult) object).image),
                new ExpandResultsSaveCallback(activity));
    }
}
