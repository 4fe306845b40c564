/*
 * Reports the result of an image save with a toast: an error toast for any exception, a success
 * toast once a URI arrives.
 */
package app.callbacks;

import android.net.Uri;

import app.fonts.ImageUtil;
import util.Toaster;
import v89.talrovan.magiceraser.R;

public final class FillSaveCallback implements ImageUtil.UriResultListener {
    @Override
    public final void onError(Exception e) {
        Toaster.showErrorToast(R.string.save_error);
    }

    @Override
    public final void onSuccess(Uri uri) {
        Toaster.showSuccessToast(R.string.save_success);
    }
}
