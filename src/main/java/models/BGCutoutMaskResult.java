/*
 * Immutable holder of the mask Bitmap returned for background cut-out.
 */
package models;

import android.graphics.Bitmap;

/**
 * The saliency answer: the cut-out mask the server found for the uploaded image.
 */
public final class BGCutoutMaskResult {

    public final Bitmap maskBitmap;

    public BGCutoutMaskResult(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }
}
