package app.callbacks;

import android.graphics.Bitmap;
import android.os.Handler;

import com.talrovan.magiceraser.activities.ExpandResultsActivity;

import app.fonts.ImageUtil;
import util.Toaster;
import v89.talrovan.magiceraser.R;

public final class CanvasImageCallback implements ImageUtil.BitmapResultListener {
    public final ExpandResultsActivity activity;
    public final Handler handler;

    public CanvasImageCallback(ExpandResultsActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onError(Exception e) {
        // Without the picture there are no results, so the user is told and the screen closes, as
        // for a mask that cannot be loaded.
        Toaster.showToast(R.string.something_went_wrong);
        activity.finish();
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        // The bitmap is handed to the handler, so the activity is updated on that handler's
        // thread.
        this.handler.post(new app.runnables.DispatchRunnable(6, this, bitmap));
    }
}
