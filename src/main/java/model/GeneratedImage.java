/*
 * Immutable holder of the generated Bitmap, fixed at construction.
 */
package model;

import android.graphics.Bitmap;

/**
 * The text-to-image answer: the generated picture.
 */
public final class GeneratedImage {

    public final Bitmap result;

    public GeneratedImage(Bitmap result) {
        this.result = result;
    }
}
