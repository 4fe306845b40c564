/*
 * Connects ImageUtil's bitmap loader to BGEditCanvas: onSuccess gives the decoded bitmap to the
 * canvas, and both outcomes clear the canvas's loading flag.
 */
package app.canvas;

import android.graphics.Bitmap;

import com.talrovan.magiceraser.views.editbackground.BGEditCanvas;

import app.fonts.ImageUtil;

/**
 * Puts a picked background picture, once decoded, on the background editor's canvas.
 */
public final class CanvasLoadCallback implements ImageUtil.BitmapLoadListener {

    public final BGEditCanvas canvas;

    public CanvasLoadCallback(BGEditCanvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        canvas.setBackgroundImage(bitmap);
        // The flag is cleared only after the image is set, so the canvas stops loading with the
        // new background already in place.
        canvas.setLoading(false);
    }

    /**
     * The failure path: the picture could not be read, and the background stays as it was.
     */
    @Override
    public void onError() {
        canvas.setLoading(false);
    }
}
