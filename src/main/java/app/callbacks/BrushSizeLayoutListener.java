/*
 * Sets the cutout canvas brush size once the canvas has been laid out.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

import com.talrovan.magiceraser.activities.BGCutoutActivity;

public final class BrushSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BGCutoutActivity activity;

    public BrushSizeLayoutListener(BGCutoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself first, so the size is set only on the first layout pass.
        activity.canvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        BGCutoutActivity a = activity;
        // The seek bar progress is offset by 10, so progress 0 gives brush size 10 and progress 40
        // gives 50.
        a.canvas.setBrushSize(a.brushSizeSeekBar.getProgress() + 10);
    }

}
