/*
 * Extends the cutout canvas touch-down listener type and keeps the activity it was made for,
 * overriding nothing.
 */
package app.callbacks;

import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.views.editbackground.BGCutoutCanvas;

public final class BGCutoutDrawAdapter extends BGCutoutCanvas.OnTouchDownListener {

    public final BGCutoutActivity activity;

    public BGCutoutDrawAdapter(BGCutoutActivity activity) {
        this.activity = activity;
    }

}
