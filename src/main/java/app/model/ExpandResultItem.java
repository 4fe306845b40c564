/*
 * Immutable tile data whose bitmaps are kept by reference, not copied, so a change to either
 * bitmap elsewhere shows in this tile too.
 */
package app.model;

import android.graphics.Bitmap;

/**
 * One tile of the expand results strip. Type 0 is the "more results" tile and holds no bitmaps;
 * type 1 is a result, with the image as returned and its composite with the source.
 */
public final class ExpandResultItem {

    public final Bitmap bitmap;
    public final Bitmap source;
    public final int type;

    public ExpandResultItem(Bitmap bitmap, Bitmap source, int type) {
        this.bitmap = bitmap;
        this.source = source;
        this.type = type;
    }
}
