/*
 * Immutable pair of Bitmaps for one expand result: bitmap is the returned image and source is the
 * composite.
 */
package models;

import android.graphics.Bitmap;

/**
 * One expand result: the image as returned, and its composite with the source picture through
 * the mask.
 */
public final class ExpandPair {

    public final Bitmap bitmap;
    public final Bitmap source;

    public ExpandPair(Bitmap bitmap, Bitmap source) {
        this.bitmap = bitmap;
        this.source = source;
    }
}
