/*
 * Takes the upload reply of the enhance screen and moves on to the upscale step. The returned
 * image id is stored as the activity's imagePath. It is then passed to upscaleImage together with
 * the original bitmap and the three option flags, so the options chosen before the upload carry
 * through unchanged.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.talrovan.magiceraser.activities.EnhanceActivity;

import models.UploadResult;
import com.android.volley.Response;

public final class EnhanceResultCallback implements Response.Listener {

    public final EnhanceActivity activity;
    public final Bitmap bitmap;
    public final boolean useFirstOption;
    public final boolean useSecondOption;
    public final boolean useThirdOption;

    public EnhanceResultCallback(EnhanceActivity activity, Bitmap bitmap, boolean useFirstOption, boolean useSecondOption, boolean useThirdOption) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.useFirstOption = useFirstOption;
        this.useSecondOption = useSecondOption;
        this.useThirdOption = useThirdOption;
    }

    @Override
    public final void onResponse(Object p) {
        EnhanceActivity activity = this.activity;
        Bitmap bitmap = this.bitmap;
        boolean first = this.useFirstOption;
        boolean second = this.useSecondOption;
        boolean third = this.useThirdOption;
        // The reply must be an UploadResult; any other type throws ClassCastException here.
        UploadResult result = (UploadResult) p;
        String url = result.imageId;
        activity.imagePath = url;
        activity.upscaleImage(bitmap, url, first, second, third);
    }

}
