/*
 * Runs one of two jobs chosen by mode, casting its four objects to the types that job needs. Mode
 * 0 waits for two uri futures from the background cutout screen and posts the outcome through the
 * handler. Because get blocks until each future is done, this mode belongs on a background thread.
 * Any other mode passes the four objects to FilterPipeline.process.
 */
package app.callbacks;

import android.net.Uri;
import android.os.Handler;

import com.talrovan.magiceraser.activities.BGCutoutActivity;

import java.util.concurrent.Future;

import filters.FilterPipeline;
import images.ImageInput;
import masks.MaskProcessor;
import steps.ProcessingStep;
import util.Toaster;
import v89.talrovan.magiceraser.R;

public final class TaskRunnable implements Runnable {

    public final int mode;
    public final Object target;
    public final Object uriFuture;
    public final Object maskFuture;
    public final Object handler;

    public TaskRunnable(Object target, Object uriFuture, Object maskFuture, Object handler, int mode) {
        this.mode = mode;
        this.target = target;
        this.uriFuture = uriFuture;
        this.maskFuture = maskFuture;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BGCutoutActivity activity = (BGCutoutActivity) target;
                // These casts are unchecked, so in mode 0 the caller must pass two Future of Uri
                // objects and a Handler.
                Future<Uri> uriFuture = (Future<Uri>) this.uriFuture;
                Future<Uri> maskFuture = (Future<Uri>) this.maskFuture;
                Handler handler = (Handler) this.handler;
                try {
                    Uri uri = uriFuture.get();
                    Uri uri2 = maskFuture.get();
                    // The handoff gets the mask uri first and the image uri second, the reverse of
                    // the order they were fetched in, with mode 1.
                    handler.post(new app.runnables.HandoffRunnable(activity, uri2, uri, 1));
                    return;
                } catch (Exception e) {
                    handler.post(() -> Toaster.showErrorToast(R.string.save_error));
                    return;
                }
            }
            default: {
                FilterPipeline.process((FilterPipeline.FilterPipelineInput) target, (ImageInput) uriFuture, (MaskProcessor) maskFuture, (ProcessingStep) handler);
            }
        }
    }

}
