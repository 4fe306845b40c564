/*
 * Keeps the list it is given in a final field, by reference and unchanged, so callers read the
 * images in the server's order.
 */
package models;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The AI-fill answer: the images the server returned, in order. It may be empty.
 */
public final class ReplaceResult {

    public final List<Bitmap> images;

    public ReplaceResult(List<Bitmap> images) {
        this.images = images;
    }
}
