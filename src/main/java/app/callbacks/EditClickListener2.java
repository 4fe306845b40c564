package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.fonts.PermissionUtil;
import models.HistoryState;
import widgets.OutlineTextView;
import app.textedit.TextColorFragment;

/**
 * Click handler shared by several edit screen buttons. Action 0 confirms text input, 1 redoes, 2
 * loads the fonts again, and anything else saves.
 */
public final class EditClickListener2 implements View.OnClickListener {
    public final int action;
    public final EditActivity activity;

    public EditClickListener2(EditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                EditActivity activity = this.activity;
                FirebaseAnalytics.getInstance(activity).a(null, "edit_input_text_confirm_click");
                // Nothing is confirmed unless a sticker is selected and it has a text view.
                if (activity.selectedItem == null) {
                    return;
                }

                OutlineTextView selectedTextView = (OutlineTextView) activity.selectedItem.getView();
                if (selectedTextView == null) {
                    return;
                }

                View currentFocus = activity.getCurrentFocus();
                // getCurrentFocus is null when no view holds focus, so the keyboard is only hidden
                // through a focused view's window token.
                if (currentFocus != null) {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }

                activity.textPanel.setVisibility(View.GONE);
                activity.textInput.clearFocus();
                // The text is read and trimmed before the field is cleared on the next line.
                // Clearing first would lose it.
                String newText = activity.textInput.getText().toString().trim();
                activity.textInput.setText("");
                activity.textInputLayout.setVisibility(View.GONE);
                selectedTextView.setText(newText);

                // Pickers are synced from the sticker only on the first commit, and only when all
                // five pickers exist.
                if (!activity.isTextEditing && activity.selectedItem != null) {
                    TextColorFragment textColorFragment = activity.textColorFragment;
                    if (textColorFragment != null && activity.textOpacityFragment != null && activity.textFontFragment != null && activity.textOutlineFragment != null && activity.textAlignFragment != null) {
                        activity.textColorFragment.selectColor(selectedTextView.getCurrentTextColor());
                        // Alpha runs from 0 to 1, so 0.75 becomes 75. The cast truncates, so 0.999
                        // gives 99.
                        activity.textOpacityFragment.setOpacity((int) (selectedTextView.getAlpha() * 100));
                        // The font is only selected when its file exists on disk.
                        if (activity.selectedItem.font != null && activity.selectedItem.font.file != null && activity.selectedItem.font.file.exists()) {
                            activity.textFontFragment.selectFont(activity.selectedItem.font);
                        }

                        // The stored stroke width is a fifth of the picker value, so a width of
                        // 1.0 shows as 5.
                        activity.textOutlineFragment.setOutline(activity.selectedItem.outlineWidth / 0.2f, activity.selectedItem.outlineColor);
                        if (activity.selectedItem.alignment != activity.textAlignFragment.alignment) {
                            activity.textAlignFragment.setAlignment(activity.selectedItem.alignment);
                        }
                    }
                }

                activity.isTextEditing = true;
                activity.textPanel.setVisibility(View.VISIBLE);
                // Posted so it runs on the UI thread after this click handler returns.
                selectedTextView.post(new EditDelayedRunnable(activity, 0));
                return;
            }
            case 1: {
                EditActivity activity2 = this.activity;
                EditActivity.HistoryStack editHistory3 = activity2.history;
                if (!editHistory3.redoStack.isEmpty()) {
                    // The old top is read before the redone step is pushed, so the animation runs
                    // from it to the redone step.
                    HistoryState peek = editHistory3.undoStack.peek();
                    HistoryState poll = editHistory3.redoStack.pop();
                    editHistory3.undoStack.push(poll);
                    FirebaseAnalytics.getInstance(activity2).a(null, "edit_forward_click");
                    // Only type 1 steps carry a canvas state to restore. Other steps are only
                    // animated.
                    if (poll.type == 1) {
                        activity2.showImage(activity2.gpuImageView, poll.bitmap);
                    }

                    activity2.restoreHistory(peek, poll);
                    activity2.undoButton.setAlpha(1.0f);
                    if (!activity2.history.redoStack.isEmpty()) {
                        activity2.redoButton.setAlpha(1.0f);
                        return;
                    } else {
                        activity2.redoButton.setAlpha(0.5f);
                        return;
                    }
                }

                return;
            }
            case 2: {
                EditActivity activity3 = this.activity;
                activity3.loadMetadata();
                return;
            }
            default: {
                EditActivity activity4 = this.activity;
                FirebaseAnalytics.getInstance(activity4).a(null, "edit_next_save");
                // A non-pro user with a premium feature pending is sent to billing, and nothing is
                // saved.
                if (!activity4.isProSubscriber() && activity4.isProcessedPro) {
                    activity4.startActivity(new Intent(activity4, BillingActivity.class));
                    return;
                } else if (PermissionUtil.checkWriteStoragePermission(activity4)) {
                    activity4.loadingLayout.setVisibility(View.VISIBLE);
                    activity4.gpuImageView.setVisibility(View.INVISIBLE);
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    newSingleThreadExecutor.submit(new app.runnables.UiDispatch(activity4, 9));
                    newSingleThreadExecutor.shutdown();
                    return;
                }

                return;
            }
        }
    }
}
