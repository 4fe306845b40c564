package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.views.RemoveCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ai.BillingManager;
import app.fonts.PermissionUtil;

public final class AIFillClickListener implements View.OnClickListener {
    public final AIFillActivity activity;
    public final int type;

    public AIFillClickListener(AIFillActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // type picks the action: 0 undo, 1 save, 2 lasso mode, and any other value clears the
        // canvas.
        switch (type) {
            case 0: {
                int defaultIndex = AIFillActivity.DEFAULT_INDEX;
                FirebaseAnalytics.getInstance(this.activity).a(null, "fill_backward_click");
                if (this.activity.canvas.canUndo()) {
                    this.activity.canvas.undo();
                    this.activity.updateUndoRedoState();
                    // After an undo, the save action replaces the remove action when nothing is
                    // left on the canvas, and the remove action comes back otherwise.
                    if (this.activity.canvas.isMaskEmpty()) {
                        this.activity.removeText.setVisibility(View.GONE);
                        this.activity.saveText.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.removeText.setVisibility(View.VISIBLE);
                        this.activity.saveText.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 1: {
                int defaultIndex2 = AIFillActivity.DEFAULT_INDEX;
                FirebaseAnalytics.getInstance(this.activity).a(null, "fill_save_click");
                String status = BillingManager.getInstance().subscriptionStatus.getValue();
                // Both the no-subscription and the unknown status send the user to billing instead
                // of saving. Any other status, including null, goes on to the permission check.
                if ("no_subscription".equals(status) || "unknown_subscription".equals(status)) {
                    this.activity.startActivity(new Intent(this.activity, BillingActivity.class));
                } else if (PermissionUtil.checkWriteStoragePermission(this.activity)) {
                    this.activity.saveImage();
                }
                break;
            }
            case 2: {
                int defaultIndex3 = AIFillActivity.DEFAULT_INDEX;
                FirebaseAnalytics.getInstance(this.activity).a(null, "fill_lasso_click");
                this.activity.selectTool(RemoveCanvas.Tool.LASSO);
                break;
            }
            default: {
                int defaultIndex4 = AIFillActivity.DEFAULT_INDEX;
                FirebaseAnalytics.getInstance(this.activity).a(null, "fill_clear_click");
                // Clearing an already empty canvas is skipped, so the buttons are refreshed only
                // after a real change.
                if (!this.activity.canvas.isMaskEmpty()) {
                    this.activity.canvas.clear();
                    this.activity.updateUndoRedoState();
                }
                break;
            }
        }
    }
}
