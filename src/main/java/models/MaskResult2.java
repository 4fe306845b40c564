package models;

import android.graphics.Bitmap;

/**
 * The upscale answer for AI fill and expand: the image returned at the requested size.
 */
public final class MaskResult2 {

    public final Bitmap image;

    public MaskResult2(Bitmap image) {
        this.image = image;
    }
}
