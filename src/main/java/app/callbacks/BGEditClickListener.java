/*
 * Runs one background-edit action per instance, chosen by the action code. Undo, redo and reset
 * work on the canvas history. undoStack holds states, with the first entry as the starting state
 * and the top as the one shown, and redoStack holds states that were undone. Tool buttons set
 * activity.selectedTool, mark the current choice in that tool's list and show its panel while
 * hiding the undo/redo bar. Done commits the panel's choice into the activity, cancel reapplies
 * the top history state, and both show the bar again.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.View;

import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.views.editbackground.BGEditCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.aigenerate.adapters.AspectRatioAdapter;
import app.aigenerate.adapters.BackgroundImageAdapter;
import app.enums.IntEnums;
import app.fonts.PermissionUtil;
import app.models.BGEditState;
import app.model.AspectRatioPreset;
import app.models.BackgroundImageItem;
import app.common.ResizeItem;

import v89.talrovan.magiceraser.R;

/**
 * Handles the background edit screen's buttons. 0 is save, 1 is done for the open tool panel, 2 is
 * undo, 3 opens resize, 4 opens the image panel, 5 closes the open tool panel, 6 redoes, 7 resets,
 * and any other value opens the color tool.
 */
public final class BGEditClickListener implements View.OnClickListener {
	public final int action;
	public final BGEditActivity activity;
	public BGEditClickListener(BGEditActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (this.action) {
			case 0:
				FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_next_save");
				// Saving goes ahead only when the write permission check returns true; otherwise
				// the tap does nothing more.
				if (PermissionUtil.checkWriteStoragePermission(activity)) {
					activity.saveImage();
				}
				break;
			case 1:
				activity.undoRedoBar.setVisibility(View.VISIBLE);
				activity.hideSeekBarPanel();
				// Used only by the resize branch, which stores the chosen preset's name under
				// "size".
				Bundle size = new Bundle();
				// Commit the choice of the open tool panel and close it.
				switch (IntEnums.toCode(activity.selectedTool)) {
					case 0:
						activity.defaultMode = activity.currentMode;
						activity.setResizePanelVisible(false);
						size.putString("size", activity.defaultMode.name());
						FirebaseAnalytics.getInstance(activity).a(size, "edit_bg_edit_resize_click_done");
						break;
					case 3:
						activity.initialPair = activity.selectedPair;
						activity.setColorPanelVisible(false);
						FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_color_click_done");
						break;
					case 4:
						activity.workingState = activity.backupState;
						activity.setImagePanelVisible(false);
						FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_image_click_done");
				}

				activity.canvasView.refresh();
				break;
			case 2: {
				FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_undo_click");
				BGEditCanvas canvas = activity.canvasView;
				BGEditCanvas.History history = canvas.history;
				// At least one entry is kept, so the starting state cannot be undone. Example:
				// undo [A,B,C] with an empty redo stack becomes undo [A,B] and redo [C], and B is
				// applied. With undo [A], nothing changes.
				if (history.undoStack.size() > 1) {
					BGEditState currentState = history.undoStack.pop();
					history.redoStack.push(currentState);
					canvas.applyState(history.undoStack.peek());
				}

				// Runs even when nothing was undone, so the buttons match the current stack sizes.
				activity.updateUndoRedoButtons();
				break;
			}
			case 3: {
				FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_resize_click");
				activity.selectedTool = 1;
				AspectRatioAdapter adapter = activity.resizeAdapter;
				AspectRatioPreset target = activity.defaultMode;

				// Presets are compared by reference. With no match, the previous selectedPosition
				// stays and the list scrolls to it.
				for (int i = 0; i < adapter.items.size(); ++i) {
					ResizeItem item = (ResizeItem) adapter.items.get(i);
					if (target == item.value) {
						adapter.selectedPosition = i;
						adapter.notifyDataSetChanged();
						break;
					}
				}

				activity.resizeRecycler.smoothScrollToPosition(activity.resizeAdapter.selectedPosition);
				activity.currentToolLabel.setText(R.string.label_resize);
				activity.setResizePanelVisible(true);
				activity.undoRedoBar.setVisibility(View.INVISIBLE);
				break;
			}
			case 4: {
				FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_image_click");
				activity.selectedTool = 5;
				BackgroundImageAdapter imageAdapter = activity.editController;
				BackgroundImageItem workingState = activity.workingState;

				// The same reference lookup, this time against the activity's working image item.
				for (int i = 0; i < imageAdapter.items.size(); ++i) {
					if (workingState == imageAdapter.items.get(i)) {
						imageAdapter.selectedPosition = i;
						imageAdapter.notifyDataSetChanged();
						break;
					}
				}

				activity.imageRecycler.smoothScrollToPosition(activity.editController.selectedPosition);
				activity.currentToolLabel.setText(R.string.label_image);
				activity.setImagePanelVisible(true);
				activity.undoRedoBar.setVisibility(View.INVISIBLE);
				break;
			}
			case 5: {
				BGEditActivity activity = this.activity;
				activity.undoRedoBar.setVisibility(View.VISIBLE);
				activity.hideSeekBarPanel();
				// Closes only the panel whose code matches. Other codes close no panel, but the
				// bar is still shown and the state is still reapplied.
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
				// Discards any preview from the closed panel by reapplying the current history
				// state; this needs undoStack to hold at least one entry.
				activity.canvasView.applyState(activity.canvasView.history.undoStack.peek());
				return;
			}
			case 6: {
				BGEditActivity activity = this.activity;
				FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_redo_click");
				BGEditCanvas canvas = activity.canvasView;
				BGEditCanvas.History history = canvas.history;
				// Example, continuing from undo: undo [A,B] and redo [C] become undo [A,B,C] and
				// an empty redo, and C is applied. With an empty redo stack, only the buttons
				// refresh.
				if (!history.redoStack.isEmpty()) {
					BGEditState current = history.undoStack.peek();
					BGEditState next = history.redoStack.pop();
					history.undoStack.push(next);
					canvas.applyState(next);
				}
				activity.updateUndoRedoButtons();
				return;
			}
			case 7: {
				BGEditActivity activity = this.activity;
				FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_reset_click");
				BGEditCanvas canvas = activity.canvasView;
				BGEditCanvas.History history = canvas.history;
				// Reset needs a starting state; with an empty undo stack, only the buttons
				// refresh.
				BGEditState firstState = !history.undoStack.isEmpty() ? history.undoStack.get(0) : null;
				if (firstState != null) {
					// Example: undo [A,B,C] and redo [D] become undo [A] and an empty redo, with A
					// applied.
					canvas.applyState(firstState);
					BGEditCanvas.History resetHistory = canvas.history;
					// The starting entry is saved before the clear so that it can be put back as
					// the only undo entry.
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
				FirebaseAnalytics.getInstance(activity).a(null, "edit_bg_edit_color_click");
				activity.selectedTool = 4;
				// Highlights the last committed color pair, so reopening the panel starts from the
				// last done choice and not from an abandoned preview.
				activity.colorAdapter.selectColor(activity.initialPair);
				activity.colorRecycler.smoothScrollToPosition(activity.colorAdapter.selectedPosition);
				activity.currentToolLabel.setText(R.string.label_color);
				activity.setColorPanelVisible(true);
				// INVISIBLE hides the undo/redo bar while keeping its space; cases 1 and 5 set it
				// back to VISIBLE.
				activity.undoRedoBar.setVisibility(View.INVISIBLE);
				return;
			}
		}

	}
}
