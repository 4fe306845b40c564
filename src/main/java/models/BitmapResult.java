/*
 * Immutable holder of one Bitmap answer from object detection.
 */
package models;

import android.graphics.Bitmap;

/**
 * The detect answer: the mask of the object found at the tapped point.
 */
public final class BitmapResult {

    public final Bitmap bitmap;

    public BitmapResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
