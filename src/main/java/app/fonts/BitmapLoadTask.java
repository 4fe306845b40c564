/*
 * Decodes a size-limited bitmap off the caller's thread and hands the outcome back through a
 * Handler. ImageUtil.loadScaledInBackground builds it with a main-looper Handler and runs it on a
 * single-thread executor. Success is posted as a DispatchRunnable and failure as an
 * ActionRunnable, both carrying the listener.
 */
package app.fonts;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import app.runnables.DispatchRunnable;
import app.dialog.ActionRunnable;

public final class BitmapLoadTask implements Runnable {
    public final Uri uri;
    public final int size;
    public final Handler handler;
    public final ImageUtil.BitmapLoadListener listener;

    public BitmapLoadTask(Uri uri, int size, Handler handler, ImageUtil.BitmapLoadListener listener) {
        this.uri = uri;
        this.size = size;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            // Blocks on two stream decodes plus EXIF reading, which is why this runs on the
            // executor thread and not the handler's.
            final Bitmap bitmap = ImageUtil.loadScaledBitmap(uri, size);
            handler.post(new DispatchRunnable(8, listener, bitmap));
        } catch (Exception e) {
            handler.post(new ActionRunnable(7, listener, e));
        }
    }
}
