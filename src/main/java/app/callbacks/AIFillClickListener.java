/*
 * Routes clicks on the AI fill screen's controls to actions on one shared AIFillActivity. Each
 * listener instance holds a single action number, and onClick switches on it. Every branch first
 * logs a named analytics event. It then edits the activity's canvas, opens another screen or
 * changes the active tool. Branches that change the canvas call updateUndoRedoState only after the
 * change, so the buttons reflect the new history. Undo and redo also swap the remove and save
 * labels depending on whether the mask is empty.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.EditLaunchCallback;
import com.talrovan.magiceraser.views.RemoveCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ai.BillingManager;
import app.fonts.ImageUtil;
import app.fonts.PermissionUtil;
import app.textedit.PromptHistorySheet;

/**
 * One listener class serves several AI fill buttons. The action number picked at construction
 * decides what a click does, and any value above 8 acts as the next button.
 */
public final class AIFillClickListener implements View.OnClickListener {
    /**
     * Activity whose canvas, views and helpers every branch reads and changes; it is fixed at
     * construction.
     */
    public final AIFillActivity activity;
    /**
     * Action number chosen per button. Values 0 to 8 have their own branch, and anything else,
     * negatives included, runs the default branch.
     */
    public final int type;

    public AIFillClickListener(AIFillActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // type picks the action: 0 undo, 1 save, 2 lasso mode, 3 clears the canvas, 4 prompt
        // history, 5 redo, 6 fill, 7 brush mode and 8 deselect mode.
        switch (type) {
            case 0: {
                FirebaseAnalytics.getInstance(this.activity).a(null, "fill_backward_click");
                // When the canvas has nothing to undo, the whole step is skipped, label swap
                // included, though the analytics event has already been logged.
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
                FirebaseAnalytics.getInstance(this.activity).a(null, "fill_save_click");
                // The status read here may be null; neither string then matches, so the click
                // falls through to the permission check.
                String status = BillingManager.getInstance().subscriptionStatus.getValue();
                // Only these two non-subscriber statuses open the paywall; any other status goes
                // on to save.
                if ("no_subscription".equals(status) || "unknown_subscription".equals(status)) {
                    this.activity.startActivity(new Intent(this.activity, BillingActivity.class));
                } else if (PermissionUtil.checkWriteStoragePermission(this.activity)) {
                    this.activity.saveImage();
                }
                break;
            }
            case 2: {
                FirebaseAnalytics.getInstance(this.activity).a(null, "fill_lasso_click");
                this.activity.selectTool(RemoveCanvas.Tool.LASSO);
                break;
            }
            case 3: {
                FirebaseAnalytics.getInstance(this.activity).a(null, "fill_clear_click");
                // An empty mask is left alone, and updateUndoRedoState runs only after an actual
                // clear.
                if (!this.activity.canvas.isMaskEmpty()) {
                    this.activity.canvas.clear();
                    this.activity.updateUndoRedoState();
                }
                break;
            }
            case 4: {
                AIFillActivity activity = this.activity;
                FirebaseAnalytics.getInstance(activity).a(null, "ai_fill_history_click");
                // A tap while the sheet is already attached, or while the history list is empty,
                // returns without doing anything further.
                if (activity.historyHelper.isAdded() || activity.historyList.isEmpty()) {
                    return;
                }
                PromptHistorySheet sheet = activity.historyHelper;
                // The sheet is handed the activity's own list; if its adapter already exists, it
                // is told to redraw before the sheet is shown.
                sheet.items = activity.historyList;
                if (sheet.adapter != null) {
                    sheet.adapter.notifyDataSetChanged();
                }
                activity.historyHelper.show(activity.getSupportFragmentManager(), "HistoryBottomSheetDialog");
                return;
            }
            case 5: {
                AIFillActivity activity2 = this.activity;
                FirebaseAnalytics.getInstance(activity2).a(null,  "fill_forward_click");
                if (activity2.canvas.canRedo()) {
                    activity2.canvas.redo();
                    activity2.updateUndoRedoState();
                    // After a redo, an empty mask shows save and hides remove. Any masked area
                    // swaps the two.
                    if (activity2.canvas.isMaskEmpty()) {
                        activity2.removeText.setVisibility(View.GONE);
                        activity2.saveText.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        activity2.removeText.setVisibility(View.VISIBLE);
                        activity2.saveText.setVisibility(View.GONE);
                        return;
                    }
                }
                return;
            }
            case 6: {
                AIFillActivity activity3 = this.activity;
                FirebaseAnalytics.getInstance(activity3).a(null, "fill_fill_click");
                activity3.overlayView.setClickable(true);
                // The pulse animation is started only if it is not already running, so repeated
                // taps don't restart it; the keyboard is hidden before the request is sent.
                if (!activity3.pulseAnimator.isRunning()) {
                    activity3.pulseAnimator.start();
                }
                activity3.hideKeyboard();
                activity3.sendFillRequest();
                return;
            }
            case 7: {
                AIFillActivity activity4 = this.activity;
                FirebaseAnalytics.getInstance(activity4).a(null, "fill_brush_click");
                activity4.selectTool(RemoveCanvas.Tool.BRUSH);
                return;
            }
            case 8: {
                AIFillActivity activity5 = this.activity;
                FirebaseAnalytics.getInstance(activity5).a(null, "fill_deselect_click");
                activity5.selectTool(RemoveCanvas.Tool.DESELECT);
                return;
            }
            default: {
                AIFillActivity activity6 = this.activity;
                FirebaseAnalytics.getInstance(activity6).a(null, "fill_next_click");
                // The canvas bitmap is saved through ImageUtil.saveInBackground, and the outcome
                // goes to an EditLaunchCallback built with this activity.
                ImageUtil.saveInBackground(activity6.canvas.getImageBitmap(), new EditLaunchCallback(activity6));
                return;
            }
        }
    }
}
