/*
 * Holds one Bitmap in a final field, set once by the constructor and never replaced.
 */
package models;

import android.graphics.Bitmap;

/**
 * The AI-filter answer: the uploaded image with the filter applied.
 */
public final class PreviewResult {

    public final Bitmap bitmap;

    public PreviewResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
