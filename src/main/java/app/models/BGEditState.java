/*
 * A plain mutable record with no logic; the canvas fills and reads every field.
 */
package app.models;

import android.graphics.Bitmap;

/**
 * One state of the background editor's undo history, made by BGEditCanvas.saveState() and
 * restored by BGEditCanvas.applyState(); only the canvas reads what it holds.
 */
public final class BGEditState {

    /**
     * The constants are plain ints, so nothing here stops backgroundType from holding some other
     * value.
     */
    public static final int BACKGROUND_NONE = 0;
    public static final int BACKGROUND_COLOR = 1;
    public static final int BACKGROUND_IMAGE = 2;

    // The checkerboard shown for no background; its size is the size of the picture being made.
    public Bitmap emptyBackground;
    public int backgroundType;
    public int backgroundColor;
    public Bitmap backgroundImage;
    public float blur;
    // The cut-out's top-left corner, scale and rotation (about that corner), in picture pixels.
    public float x, y, scale, rotation;
}
