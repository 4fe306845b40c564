/*
 * Runnable that hands a stored exception to a UriResultListener. Both switch branches call
 * onError, so the variant passed in does not change behavior.
 */
package app.fonts;

public final class ErrorTask implements Runnable {
    public final int variant;
    public final ImageUtil.UriResultListener listener;
    public final Exception error;

    public ErrorTask(ImageUtil.UriResultListener listener, Exception error, int variant) {
        this.variant = variant;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0:
                listener.onError(error);
                return;
            default:
                listener.onError(error);
                return;
        }
    }
}
