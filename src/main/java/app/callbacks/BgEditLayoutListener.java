/*
 * Waits until the background editor's canvas has been laid out, then sets a checkerboard backdrop
 * and starts two background loads. The source image loads through ImageUtil, and the mask through
 * MaskLoader on a one-shot executor that posts back to the main looper. The loaded source is
 * stored on the activity, and the cutout is placed when the preview bitmap is already there.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import com.talrovan.magiceraser.activities.BGEditActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Executors;

import app.ai.BillingManager;
import app.fonts.CheckerboardFactory;
import app.fonts.ImageUtil;

public final class BgEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BGEditActivity activity;
    public final int width;
    public final int height;
    public final Uri imageUri;
    public final Uri maskUri;

    public BgEditLayoutListener(BGEditActivity activity, int width, int height, Uri imageUri, Uri maskUri) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.imageUri = imageUri;
        this.maskUri = maskUri;
    }

    @Override
    public final void onGlobalLayout() {
        BGEditActivity activity = this.activity;
        // Global layout can fire many times. Acting only once the canvas has a measured height,
        // and unregistering at once, makes this setup run a single time.
        if (activity.canvasView.getMeasuredHeight() > 0) {
            activity.canvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            Bitmap canvasBitmap = CheckerboardFactory.createCheckerboard(width, this.height);
            activity.canvasView.setEmptyBackgroundImage(canvasBitmap);

            // A null status is unequal to both strings, so it also gets the 3840 limit.
            String status = BillingManager.getInstance().subscriptionStatus.getValue();
            // Subscribers get the image loaded at a higher maximum size
            int subscription = !"no_subscription".equals(status) && !"unknown_subscription".equals(status) ? 3840 : 1920;
            ImageUtil.loadScaledInBackground(this.imageUri, subscription, new ImageUtil.BitmapLoadListener() {
                @Override
                public final void onError() {
                    FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_load_image_error");
                    activity.runOnUiThread(new app.runnables.UiDispatch(activity, 8));
                }

                @Override
                public void onSuccess(Bitmap result) {
                    activity.sourceBitmap = result;
                    activity.canvasView.setOriginalBitmap(activity.sourceBitmap);
                    // placeCutout needs both bitmaps; if previewBitmap is not yet set, nothing is
                    // placed here.
                    if (activity.sourceBitmap != null && activity.previewBitmap != null) {
                        BGEditActivity.placeCutout(activity, activity.sourceBitmap, activity.previewBitmap);
                    }
                }
            });

            var executor = Executors.newSingleThreadExecutor();
            var handler = new Handler(Looper.getMainLooper());
            executor.execute(new MaskLoader(this, maskUri, width, height, handler, 0));
            // shutdown lets the mask task already submitted finish and only stops the executor
            // from taking new work.
            executor.shutdown();
        }
    }
}
