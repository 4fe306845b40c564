/*
 * Holds one Bitmap in a final field, assigned once by the constructor and read directly by
 * callers.
 */
package models;

import android.graphics.Bitmap;

/**
 * The upscale answer for AI fill and expand: the image returned at the requested size.
 */
public final class UpscaleResult {

    public final Bitmap image;

    public UpscaleResult(Bitmap image) {
        this.image = image;
    }
}
