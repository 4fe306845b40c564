package app.callbacks;

import android.graphics.Bitmap;
import android.os.Handler;

import com.talrovan.magiceraser.activities.ExpandResultsActivity;

import app.fonts.ImageUtil;

public final class CanvasImageCallback implements ImageUtil.BitmapResultListener {
    public final ExpandResultsActivity activity;
    public final Handler handler;

    public CanvasImageCallback(ExpandResultsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onError(Exception e) {
        // A load failure is not recovered here; it surfaces as an IllegalArgumentException on
        // whichever thread calls onError.
        throw new IllegalArgumentException("Unable to load canvas image", e);
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        // The bitmap is handed to the handler, so the activity is updated on that handler's
        // thread.
        this.handler.post(new app.runnables.DispatchRunnable(6, this, bitmap));
    }
}
