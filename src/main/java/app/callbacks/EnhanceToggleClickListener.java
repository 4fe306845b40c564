/*
 * Flips one enhancement option on EnhanceActivity and reruns enhance with the new set. Action 0
 * flips high resolution, gated by premium status, and any other action flips color enhancement.
 * Both read the current flags from the activity reached through the shared EnhanceLoadCallback and
 * pass the other two flags unchanged.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.EnhanceActivity;
import com.talrovan.magiceraser.activities.EnhanceLoadCallback;

// Toggles EnhanceActivity options; action selects which option.
public final class EnhanceToggleClickListener implements View.OnClickListener {
    public final int action; public final EnhanceLoadCallback callback;

    public EnhanceToggleClickListener(EnhanceLoadCallback callback, int action) {
        this.action = action; this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                EnhanceLoadCallback callback = this.callback;
                // High resolution is only available to premium users; others go to billing.
                if (app.ai.UserStatus.isPremium()) {
                    EnhanceActivity enhanceActivity = callback.activity;
                    // The field is not written here; the negated value is only passed to enhance.
                    EnhanceActivity.enhance(enhanceActivity, !enhanceActivity.highResChecked, enhanceActivity.enhanceFace, enhanceActivity.enhanceColor);
                } else {
                    // Non-premium users are sent to BillingActivity with a plain intent carrying
                    // no extras, and no enhancement runs, so the options stay as they were.
                    Intent intent = new Intent(callback.activity, BillingActivity.class);
                    callback.activity.startActivity(intent);
                }
                return;
            }
            default: {
                EnhanceActivity enhanceActivity = this.callback.activity;
                // Only enhanceColor is negated; for example color true becomes false while
                // highResChecked and enhanceFace pass through.
                EnhanceActivity.enhance(enhanceActivity, enhanceActivity.highResChecked, enhanceActivity.enhanceFace, !enhanceActivity.enhanceColor);
                return;
            }
        }
    }
}
