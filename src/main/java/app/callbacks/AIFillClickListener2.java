package app.callbacks;

import android.view.View;

import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.activities.EditLaunchCallback;
import com.talrovan.magiceraser.views.RemoveCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.fonts.ImageUtil;
import app.textedit.PromptHistorySheet;

/**
 * One listener class serves several AI fill buttons. The action number picked at construction
 * decides what a click does, and any value above 4 acts as the next button.
 */
public final class AIFillClickListener2 implements View.OnClickListener {
    public final int action;
    public final AIFillActivity activity;

    public AIFillClickListener2(AIFillActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AIFillActivity activity = this.activity;
                // This call sits before the guard, so it runs even when the sheet does not open.
                FirebaseAnalytics.getInstance(activity).a(null, "ai_fill_history_click");
                // Skips when the sheet is already added, so it is never shown twice, and when
                // there is no history to list.
                if (activity.historyHelper.isAdded() || activity.historyList.isEmpty()) {
                    return;
                }
                PromptHistorySheet sheet = activity.historyHelper;
                sheet.items = activity.historyList;
                if (sheet.adapter != null) {
                    sheet.adapter.notifyDataSetChanged();
                }
                activity.historyHelper.show(activity.getSupportFragmentManager(), "HistoryBottomSheetDialog");
                return;
            }
            case 1: {
                AIFillActivity activity2 = this.activity;
                FirebaseAnalytics.getInstance(activity2).a(null,  "fill_forward_click");
                if (activity2.canvas.canRedo()) {
                    activity2.canvas.redo();
                    activity2.updateUndoRedoState();
                    // After a redo, an empty mask shows save (0 is VISIBLE) and hides remove (8 is
                    // GONE). Any masked area swaps the two.
                    if (activity2.canvas.isMaskEmpty()) {
                        activity2.removeText.setVisibility(8);
                        activity2.saveText.setVisibility(0);
                        return;
                    } else {
                        activity2.removeText.setVisibility(0);
                        activity2.saveText.setVisibility(8);
                        return;
                    }
                }
                return;
            }
            case 2: {
                AIFillActivity activity3 = this.activity;
                FirebaseAnalytics.getInstance(activity3).a(null, "fill_fill_click");
                // A clickable overlay consumes touches, so the views below stay inert while the
                // request runs.
                activity3.overlayView.setClickable(true);
                // Guarded so a second tap does not restart an animation that is already running.
                if (!activity3.pulseAnimator.isRunning()) {
                    activity3.pulseAnimator.start();
                }
                activity3.hideKeyboard();
                activity3.sendFillRequest();
                return;
            }
            case 3: {
                AIFillActivity activity4 = this.activity;
                FirebaseAnalytics.getInstance(activity4).a(null, "fill_brush_click");
                activity4.selectTool(RemoveCanvas.Tool.BRUSH);
                return;
            }
            case 4: {
                AIFillActivity activity5 = this.activity;
                FirebaseAnalytics.getInstance(activity5).a(null, "fill_deselect_click");
                activity5.selectTool(RemoveCanvas.Tool.DESELECT);
                return;
            }
            default: {
                AIFillActivity activity6 = this.activity;
                FirebaseAnalytics.getInstance(activity6).a(null, "fill_next_click");
                ImageUtil.saveInBackground(activity6.canvas.getImageBitmap(), new EditLaunchCallback(activity6));
                return;
            }
        }
    }
}
