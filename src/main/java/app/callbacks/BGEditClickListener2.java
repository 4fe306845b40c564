package app.callbacks;

import android.view.View;

import app.enums.IntEnums;
import app.models.BGEditState;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.views.editbackground.BGEditCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import v89.talrovan.magiceraser.R;

// Click handlers for BGEditActivity; action selects which button was pressed.
public final class BGEditClickListener2 implements View.OnClickListener {
    public final int action; public final BGEditActivity activity;

    public BGEditClickListener2(BGEditActivity activity, int action) {
        this.action = action; this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 closes the open tool panel, 1 redoes, 2 resets, and any other value opens the color
        // tool.
        switch (action) {
            case 0: {
                BGEditActivity activity = this.activity;
                ArrayList list = BGEditActivity.cache;
                activity.undoRedoBar.setVisibility(0);
                activity.hideSeekBarPanel();
                // Ordinal 0 closes the resize panel, 3 the color panel and 4 the image panel;
                // other tools have no panel to close here.
                int mode = IntEnums.ordinal(activity.selectedTool);
                if (mode != 0) {
                    if (mode != 3) {
                        if (mode == 4) {
                            activity.setImagePanelVisible(false);
                        }
                    } else {
                        activity.setColorPanelVisible(false);
                    }
                } else {
                    activity.setResizePanelVisible(false);
                }
                // Restores the canvas to the newest recorded state.
                activity.canvasView.applyState(activity.canvasView.history.undoStack.peek());
                return;
            }
            case 1: {
                BGEditActivity activity = this.activity;
                ArrayList list = BGEditActivity.cache;
                FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_redo_click");
                BGEditCanvas canvas = activity.canvasView;
                BGEditCanvas.History history = canvas.history;
                // With an empty redo stack only the buttons are refreshed; a redone state moves
                // onto the undo stack so it can be undone again.
                if (!history.redoStack.isEmpty()) {
                    BGEditState current = history.undoStack.peek();
                    BGEditState next = history.redoStack.pop();
                    history.undoStack.push(next);
                    canvas.applyState(next);
                }
                activity.updateUndoRedoButtons();
                return;
            }
            case 2: {
                BGEditActivity activity = this.activity;
                ArrayList list = BGEditActivity.cache;
                FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_reset_click");
                BGEditCanvas canvas = activity.canvasView;
                BGEditCanvas.History history = canvas.history;
                // The bottom of the undo stack is the initial state; reset reapplies it and leaves
                // it as the only history entry, with redo emptied.
                BGEditState firstState = !history.undoStack.isEmpty() ? history.undoStack.get(0) : null;
                if (firstState != null) {
                    canvas.applyState(firstState);
                    BGEditCanvas.History resetHistory = canvas.history;
                    // Taken before clear(), which would drop it.
                    BGEditState initialState = resetHistory.undoStack.get(0);
                    resetHistory.undoStack.clear();
                    resetHistory.redoStack.clear();
                    resetHistory.undoStack.add(initialState);
                }
                activity.updateUndoRedoButtons();
                return;
            }
            default: {
                BGEditActivity activity = this.activity;
                ArrayList list = BGEditActivity.cache;
                FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_color_click");
                activity.selectedTool = 4;
                activity.colorAdapter.selectColor(activity.initialPair);
                activity.colorRecycler.smoothScrollToPosition(activity.colorAdapter.selectedPosition);
                activity.currentToolLabel.setText(R.string.label_color);
                activity.setColorPanelVisible(true);
                // INVISIBLE (4) hides the undo/redo bar while keeping its space; case 0 sets it
                // back to VISIBLE (0).
                activity.undoRedoBar.setVisibility(4);
                return;
            }
        }
    }
}
