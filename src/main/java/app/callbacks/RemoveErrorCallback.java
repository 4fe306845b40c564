/*
 * Handles failed requests of the remove screen by mode. Mode 0 and every mode above 1 treat an
 * HTTP 400 reply as a cue to upload again through startUpload. Any other failure, including one
 * with no network response, counts as a connection error: the state resets to 1 and the animation
 * stops. Mode 1 shows a toast and stops the animation only while the state is 3 or 4, and resets
 * the state to 1 in every case.
 */
package app.callbacks;

import com.talrovan.magiceraser.activities.RemoveActivity;

import javax.net.ssl.SSLHandshakeException;

import util.Toaster;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import v89.talrovan.magiceraser.R;

public final class RemoveErrorCallback implements Response.ErrorListener {

    public final int mode;
    public final RemoveActivity activity;

    public RemoveErrorCallback(RemoveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (mode) {
            case 0: {
                RemoveActivity activity = this.activity;
                NetworkResponse apiError = error.networkResponse;
                // A null networkResponse means no HTTP reply came back, so it takes the error
                // branch. For example, status 500 shows a toast, while status 400 starts a new
                // upload.
                if (apiError == null || apiError.statusCode != 400) {
                    activity.currentState = 1;
                    Toaster.showToast(R.string.connection_error);
                    activity.stopAnimation();
                } else {
                    activity.startUpload();
                }
                return;
            }
            case 1: {
                RemoveActivity activity = this.activity;
                if (activity.currentState == 3 || activity.currentState == 4) {
                    int id = R.string.connection_error;
                    // An SSL handshake cause swaps in its own message instead of the generic
                    // connection error.
                    if (error.getCause() instanceof SSLHandshakeException) {
                        id = R.string.ssl_handshake_error;
                    }
                    Toaster.showToast(id);
                    activity.stopAnimation();
                }
                // The state is set after the check, so the earlier state decides whether the user
                // sees a message.
                activity.currentState = 1;
                return;
            }
            default: {
                RemoveActivity activity = this.activity;
                NetworkResponse apiError = error.networkResponse;
                if (apiError == null || apiError.statusCode != 400) {
                    activity.currentState = 1;
                    Toaster.showToast(R.string.connection_error);
                    activity.stopAnimation();
                } else {
                    activity.startUpload();
                }
                return;
            }
        }
    }

}
