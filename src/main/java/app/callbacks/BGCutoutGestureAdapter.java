/*
 * Extends the cutout canvas touch-up listener type and keeps the activity it was made for,
 * overriding nothing.
 */
package app.callbacks;

import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.views.editbackground.BGCutoutCanvas;

public final class BGCutoutGestureAdapter extends BGCutoutCanvas.OnTouchUpListener {

    public final BGCutoutActivity activity;

    public BGCutoutGestureAdapter(BGCutoutActivity activity) {
        this.activity = activity;
    }

}
