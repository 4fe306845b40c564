/*
 * Immutable holder of the inpaint answer, pairing the server's image id with the combined Bitmap.
 */
package models;

import android.graphics.Bitmap;

/**
 * The inpaint answer: the id of the new image on the server and the image combined with the
 * original through the mask.
 */
public final class InpaintResult {

    public final String imageId;
    public final Bitmap bitmap;

    public InpaintResult(String imageId, Bitmap bitmap) {
        this.imageId = imageId;
        this.bitmap = bitmap;
    }
}
