/*
 * Runnable that hands a stored URI to a UriResultListener. Both switch branches call onSuccess, so
 * the variant passed in does not change behavior.
 */
package app.fonts;

import android.net.Uri;

public final class SuccessTask implements Runnable {
    public final int variant;
    public final ImageUtil.UriResultListener listener;
    public final Uri uri;

    public SuccessTask(ImageUtil.UriResultListener listener, Uri uri, int variant) {
        this.variant = variant;
        this.listener = listener;
        this.uri = uri;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0:
                listener.onSuccess(uri);
                return;
            default:
                listener.onSuccess(uri);
                return;
        }
    }
}
