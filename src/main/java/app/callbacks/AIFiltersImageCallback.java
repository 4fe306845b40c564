/*
 * Takes the decoded source image for the AI filter screen, shows it as both the original and the
 * first result, and starts its upload, which begins the request chain. If decoding fails, a format
 * message appears and the screen closes.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.talrovan.magiceraser.activities.AIFiltersActivity;

import util.Toaster;
import app.fonts.ImageUtil;
import v89.talrovan.magiceraser.R;

public final class AIFiltersImageCallback implements ImageUtil.BitmapLoadListener {

    public final AIFiltersActivity activity;

    public AIFiltersImageCallback(AIFiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        activity.sourceBitmap = bitmap;
        activity.originImage.setImageBitmap(bitmap);
        activity.resultImage.setImageBitmap(bitmap);
        activity.uploadImage(activity.sourceBitmap);
    }

    @Override
    public final void onError() {
        Toaster.showMessage(R.string.image_is_corrupted_or_in_unsupported_format);
        activity.finish();
    }

}
