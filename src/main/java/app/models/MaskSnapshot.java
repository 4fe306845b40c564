/*
 * Wraps one mask bitmap by reference and copies nothing itself.
 */
package app.models;

import android.graphics.Bitmap;

/**
 * One state of the cut-out mask in the background-removal history.
 */
public final class MaskSnapshot {

    public final Bitmap mask;

    public MaskSnapshot(Bitmap mask) {
        this.mask = mask;
    }
}
