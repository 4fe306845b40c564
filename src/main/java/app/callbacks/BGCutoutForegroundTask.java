/*
 * A Callable that returns the Uri that the activity's saveBitmap gives back for the canvas mask,
 * so the save can be handed to whatever runs Callables.
 */
package app.callbacks;

import android.net.Uri;

import com.talrovan.magiceraser.activities.BGCutoutActivity;

import java.util.concurrent.Callable;

/**
 * First task of the cutout's Next: saves the canvas mask as raw ALPHA_8 bytes (no header) to the
 * cache file "mask_image"; the background editor reads it back with the picture's width and
 * height. Only kind 0 is used.
 */
public final class BGCutoutForegroundTask implements Callable<Uri> {
    /**
     * The activity supplies both the canvas that holds the mask and the saveBitmap method that
     * writes it.
     */
    public final BGCutoutActivity activity;
    public final int kind;

    public BGCutoutForegroundTask(BGCutoutActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Uri call() throws Exception {
        // Any exception from getMaskBitmap or saveBitmap leaves call(), which declares Exception,
        // and reaches whoever runs the task.
        return activity.saveBitmap(activity.canvas.getMaskBitmap(), "mask_image", false);
    }
}
