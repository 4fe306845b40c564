/*
 * Receives Glide's bitmap for a template background and passes it to BGEditCanvas, clearing the
 * canvas's loading flag whether the load succeeds or fails.
 */
package app.canvas;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrovan.magiceraser.views.editbackground.BGEditCanvas;

/**
 * Glide target that puts a template background, once loaded, on the background editor's canvas.
 */
public final class CanvasTargetCallback extends CustomTarget<Bitmap> {

    public final BGEditCanvas canvas;

    public CanvasTargetCallback(BGEditCanvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        canvas.setBackgroundImage(resource);
        canvas.setLoading(false);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // On failure no image is set, so the previous background stays while loading ends.
        canvas.setLoading(false);
    }

    /**
     * The target keeps no reference of its own to the bitmap, which was already given to the
     * canvas, so there is nothing to drop here.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
