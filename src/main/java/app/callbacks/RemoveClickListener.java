/*
 * Dispatches five RemoveActivity toolbar actions from one click listener class by mode. Mode 0
 * undoes the last canvas edit, and 1 saves the current image in the background and hands it to
 * EditLaunchCallback. Mode 2 either saves to the gallery or sends the user to billing, 3 picks the
 * brush tool, and any other value picks the detect tool. After an undo, exactly one of removeText
 * and saveText is visible, depending on whether the mask is empty.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.views.RemoveCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ai.BillingManager;
import app.fonts.ImageUtil;
import app.fonts.PermissionUtil;

public final class RemoveClickListener implements View.OnClickListener {
    public final int mode;
    public final RemoveActivity activity;

    public RemoveClickListener(RemoveActivity removeActivity, int i) {
        this.mode = i;
        this.activity = removeActivity;
    }

    @Override
    public final void onClick(View view) {
        int selectedMode = this.mode;
        RemoveActivity removeActivity = this.activity;
        switch (selectedMode) {
            case 0:
                removeActivity.getClass();
                FirebaseAnalytics.getInstance(removeActivity).a(null, "remove_backward_click");
                // Undo only runs when the canvas reports it can undo. Afterwards an empty mask
                // shows Save and hides Remove, while any mask that remains shows Remove and hides
                // Save.
                if (removeActivity.canvas.canUndo()) {
                    removeActivity.canvas.undo();
                    removeActivity.updateButtonStates();
                    if (removeActivity.canvas.isMaskEmpty()) {
                        removeActivity.removeText.setVisibility(View.GONE);
                        removeActivity.saveText.setVisibility(View.VISIBLE);
                        return;
                    }
                    removeActivity.removeText.setVisibility(View.VISIBLE);
                    removeActivity.saveText.setVisibility(View.GONE);
                    return;
                }
                return;
            case 1:
                removeActivity.getClass();
                FirebaseAnalytics.getInstance(removeActivity).a(null, "remove_next_click");
                ImageUtil.saveInBackground(removeActivity.canvas.getImageBitmap(), new RemoveActivity.EditLaunchCallback(removeActivity));
                return;
            case 2:
                removeActivity.getClass();
                FirebaseAnalytics.getInstance(removeActivity).a(null, "remove_save_click");
                BillingManager billingManager = BillingManager.getInstance();
                String subscription = billingManager.subscriptionStatus.getValue();
                // Billing opens only when the status is no_subscription or unknown_subscription
                // and processedPro is set. Any other status, or processedPro unset, goes on to the
                // gallery save.
                if (("no_subscription".equals(subscription) || "unknown_subscription".equals(subscription) ? 1 : 0) != 0 && removeActivity.processedPro) {
                    removeActivity.startActivity(new Intent(removeActivity, BillingActivity.class));
                    return;
                } else if (PermissionUtil.checkWriteStoragePermission(removeActivity) && removeActivity.canvas.getImageBitmap() != null) {
                    ImageUtil.saveToGalleryAsync(removeActivity.canvas.getImageBitmap(), new RemoveSaveCallback(removeActivity));
                    return;
                } else {
                    return;
                }
            case 3:
                removeActivity.getClass();
                FirebaseAnalytics.getInstance(removeActivity).a(null, "remove_brush_click");
                removeActivity.setTool(RemoveCanvas.Tool.BRUSH);
                return;
            // Any mode above 3 selects the detect tool.
            default:
                removeActivity.getClass();
                FirebaseAnalytics.getInstance(removeActivity).a(null, "remove_detect_click");
                removeActivity.setTool(RemoveCanvas.Tool.DETECT);
                return;
        }
    }
}
