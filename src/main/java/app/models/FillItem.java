/*
 * Immutable; the three bitmaps are stored by reference as given, and the item releases none of
 * them.
 */
package app.models;

import android.graphics.Bitmap;

/**
 * One AI-fill candidate: the mask it was made for, the image the server returned and that image
 * combined with the picture through the mask.
 */
public final class FillItem {

    public final Bitmap mask;
    public final Bitmap image;
    public final Bitmap resultBitmap;

    public FillItem(Bitmap mask, Bitmap image, Bitmap resultBitmap) {
        this.mask = mask;
        this.image = image;
        this.resultBitmap = resultBitmap;
    }
}
