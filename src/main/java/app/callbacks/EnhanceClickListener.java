/*
 * Handles two buttons of the enhance screen through the shared EnhanceLoadCallback, which supplies
 * the EnhanceActivity. Action 0 logs an analytics event and saves the upscaled canvas image in the
 * background. Any other action reruns enhancement with the face option flipped.
 */
package app.callbacks;

import android.view.View;

import app.fonts.ImageUtil;
import com.talrovan.magiceraser.activities.EnhanceActivity;
import com.talrovan.magiceraser.activities.EnhanceLoadCallback;
import com.talrovan.magiceraser.activities.EnhanceUriCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

// Click handlers for the EnhanceActivity result screen; action selects which button was pressed.
public final class EnhanceClickListener implements View.OnClickListener {
    public final int action; public final EnhanceLoadCallback callback;

    public EnhanceClickListener(EnhanceLoadCallback callback, int action) {
        this.action = action; this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                EnhanceLoadCallback callback = this.callback;
                // The event is logged with null parameters before the save starts, so it is
                // recorded even if the save call throws.
                FirebaseAnalytics.getInstance(callback.activity).a(null, "enhance_quality_next_click");
                // The save result is handed to an EnhanceUriCallback built around this same
                // EnhanceLoadCallback.
                ImageUtil.saveInBackground(callback.activity.canvas.getUpscaledImage(), new EnhanceUriCallback(callback));
                return;
            }
            default: {
                EnhanceActivity enhanceActivity = this.callback.activity;
                // Only enhanceFace is negated; for example face true and color false gives
                // enhance(activity, highResChecked, false, false).
                EnhanceActivity.enhance(enhanceActivity, enhanceActivity.highResChecked, !enhanceActivity.enhanceFace, enhanceActivity.enhanceColor);
                return;
            }
        }
    }
}
