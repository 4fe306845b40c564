/*
 * Handles a failed enhance upload and the user's answer to the connection error dialog that
 * follows. Loading always stops first. An SSL handshake failure only shows a toast. Other errors
 * open a retry dialog if the activity is not finishing. The bitmap and the three option flags are
 * kept, so retry calls uploadImage with exactly the same input.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.talrovan.magiceraser.activities.EnhanceActivity;

import javax.net.ssl.SSLHandshakeException;

import app.ui.dialog.ConnectionErrorDialog;
import util.Toaster;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import v89.talrovan.magiceraser.R;

public final class EnhanceErrorCallback implements Response.ErrorListener, ConnectionErrorDialog.ResultCallback {

    public final EnhanceActivity activity;
    public final Bitmap bitmap;
    public final boolean useFirstOption;
    public final boolean useSecondOption;
    public final boolean useThirdOption;

    public EnhanceErrorCallback(EnhanceActivity activity, Bitmap bitmap, boolean useFirstOption, boolean useSecondOption, boolean useThirdOption) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.useFirstOption = useFirstOption;
        this.useSecondOption = useSecondOption;
        this.useThirdOption = useThirdOption;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        EnhanceActivity activity = this.activity;
        activity.stopLoading();
        // An SSL handshake cause ends here with a toast and no dialog, so no retry is offered for
        // it.
        if (error.getCause() instanceof SSLHandshakeException) {
            Toaster.showToast(R.string.ssl_handshake_error);
            return;
        }
        if (!activity.isFinishing()) {
            // A new callback carrying the same bitmap and flags answers the dialog, so the choice
            // made there is applied to this same upload.
            ConnectionErrorDialog dialog = new ConnectionErrorDialog(activity, new EnhanceErrorCallback(activity, bitmap, useFirstOption, useSecondOption, useThirdOption));
            dialog.show();
        }
    }

    @Override
    public final void onResult(ConnectionErrorDialog.ErrorChoice choice) {
        EnhanceActivity activity = this.activity;
        switch (choice) {
            case RETRY:
                activity.startLoading();
                activity.uploadImage(bitmap, useFirstOption, useSecondOption, useThirdOption);
                break;
            case CANCEL:
                activity.finish();
                break;
        }
    }
}
