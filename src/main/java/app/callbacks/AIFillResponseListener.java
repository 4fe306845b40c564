/*
 * Handles a failed AI fill request for an AIFillActivity, and the choice made in the connection
 * error dialog it may raise. onErrorResponse hides the loading state, turns the HTTP status into
 * an AIFillErrorType, and shows either a matching toast or the dialog. The dialog gets a new
 * listener of this same class, so the user's choice comes back through onResult, which either
 * resends the fill request or closes the activity.
 */
package app.callbacks;

import com.talrovan.magiceraser.activities.AIFillActivity;

import model.AIFillErrorType;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.dialog.ConnectionErrorDialog;
import util.Toaster;

import v89.talrovan.magiceraser.R;

public final class AIFillResponseListener implements Response.ErrorListener, ConnectionErrorDialog.ResultCallback {
    public final AIFillActivity activity;

    public AIFillResponseListener(AIFillActivity aIFillActivity) {
        this.activity = aIFillActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError errorResponse) {
        AIFillActivity aIFillActivity = this.activity;
        aIFillActivity.hideLoading();
        NetworkResponse apiError = errorResponse.networkResponse;
        // Without a NetworkResponse there is no status code, so only the generic connection toast is
        // shown.
        if (apiError == null) {
            Toaster.showToast(R.string.connection_error);
            aIFillActivity.hideLoading();
            return;
        }
        // Only 460 and 461 map to specific types; every other status stays UNKNOWN_ERROR.
        int statusCode = apiError.statusCode;
        AIFillErrorType aIFillErrorType = AIFillErrorType.UNKNOWN_ERROR;
        if (statusCode == 460) {
            aIFillErrorType = AIFillErrorType.NON_SAFE_PROMPT;
        } else if (statusCode == 461) {
            aIFillErrorType = AIFillErrorType.NON_SAFE_IMAGE;
        }
        // The type's ordinal picks the message: ordinal 1 gives the corrupted or unsupported image
        // toast, 2 the unsafe prompt toast and 3 the unsafe image toast, while any other ordinal
        // opens the retry dialog.
        int ordinal = aIFillErrorType.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    new ConnectionErrorDialog(aIFillActivity, new AIFillResponseListener(aIFillActivity)).show();
                } else {
                    Toaster.showLongToast(R.string.image_is_not_safe);
                }
            } else {
                Toaster.showLongToast(R.string.prompt_is_not_safe);
            }
        } else {
            Toaster.showLongToast(R.string.image_is_corrupted_or_in_unsupported_format);
        }
    }

    @Override
    public final void onResult(ConnectionErrorDialog.ErrorChoice errorChoice) {
        AIFillActivity aIFillActivity = this.activity;
        aIFillActivity.getClass();
        // Ordinal 0 retries: the overlay becomes clickable again, the pulse restarts only if it
        // was stopped, and the keyboard is hidden before the request is resent. Ordinal 1 finishes
        // the activity, and other choices do nothing.
        int ordinal = errorChoice.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                aIFillActivity.finish();
            }
        } else {
            aIFillActivity.overlayView.setClickable(true);
            if (!aIFillActivity.pulseAnimator.isRunning()) {
                aIFillActivity.pulseAnimator.start();
            }
            aIFillActivity.hideKeyboard();
            aIFillActivity.sendFillRequest();
        }
    }
}
