/*
 * Extends the cutout canvas draw listener type and keeps the activity it was made for, overriding
 * nothing.
 */
package app.callbacks;

import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.views.editbackground.BGCutoutCanvas;

public final class BGCutoutCanvasAdapter extends BGCutoutCanvas.OnDrawListener {

    public final BGCutoutActivity activity;

    public BGCutoutCanvasAdapter(BGCutoutActivity activity) {
        this.activity = activity;
    }

}
