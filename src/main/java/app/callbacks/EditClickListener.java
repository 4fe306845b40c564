/*
 * Turns clicks on the photo editor's buttons into actions on a shared EditActivity, with one
 * action number fixed per listener instance. The text input branches hide the soft keyboard and
 * close the input layout. Undo and redo move HistoryState entries between the activity's two
 * stacks, then ask the activity to restore from the state being left to the state now current. The
 * save branch checks the subscription and storage permission before handing the work to a
 * single-thread executor. Undo and redo dim their buttons to half opacity when no further step is
 * possible.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.fonts.PermissionUtil;
import app.textedit.TextColorFragment;

import models.ChoiceItem;
import models.HistoryState;
import util.Toaster;
import widgets.OutlineTextView;
import v89.talrovan.magiceraser.R;

public final class EditClickListener implements View.OnClickListener {

    /**
     * Activity whose views, history stacks and text style fragments the branches read and modify.
     */
    public final EditActivity activity;
    /**
     * Action number; 0 to 6 have their own branch, and any other value saves.
     */
    public final int type;

    public EditClickListener(EditActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // type picks the action: 0 cancels text input, 1 undoes, 2 adds text, 3 loads the stickers
        // again, 4 confirms text input, 5 redoes, 6 loads the fonts again, and any other value saves.
        switch (type) {
            case 0: {
                FirebaseAnalytics.getInstance(this.activity).a(null, "edit_input_text_cancel_click");
                // The keyboard is hidden only when some view has focus, because the window token
                // comes from that view.
                View currentFocus = this.activity.getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // Cancel leaves the text panel visible and throws away whatever was typed.
                this.activity.textPanel.setVisibility(View.VISIBLE);
                this.activity.textInput.clearFocus();
                this.activity.textInput.setText("");
                this.activity.textInputLayout.setVisibility(View.GONE);
                break;
            }
            case 1: {
                EditActivity.HistoryStack history = this.activity.history;
                // The bottom entry of the undo stack is never popped, so one base state always
                // remains. For example, with three entries, one undo leaves two and keeps undo
                // bright; a second undo leaves one and dims the undo button to 0.5.
                if (history.undoStack.size() > 1) {
                    // The popped state moves to the redo stack, and the new top becomes the state
                    // to show; the analytics event is logged only when an undo actually happens.
                    HistoryState state = history.undoStack.pop();
                    history.redoStack.push(state);
                    HistoryState previous = history.undoStack.peek();
                    FirebaseAnalytics.getInstance(this.activity).a(null, "edit_backward_click");
                    // For a state of type 1, the image view first shows the previous state's
                    // bitmap, and then restoreHistory gets the undone state and the new top, in
                    // that order.
                    if (state.type == 1) {
                        this.activity.showImage(this.activity.gpuImageView, previous.bitmap);
                    }
                    this.activity.restoreHistory(state, previous);
                    this.activity.redoButton.setAlpha(1.0F);
                    boolean canUndo = this.activity.history.undoStack.size() > 1;
                    this.activity.undoButton.setAlpha(canUndo ? 1.0F : 0.5F);
                }
                break;
            }
            case 2: {
                FirebaseAnalytics.getInstance(this.activity).a(null, "edit_add_text_click");
                int textCount = 0;
                // Counts the items of type 1; the unchecked cast requires items to hold ChoiceItem
                // objects.
                for (ChoiceItem item : (ArrayList<ChoiceItem>) this.activity.items) {
                    if (item.type == 1) {
                        textCount++;
                    }
                }
                // Text is refused only above 30. With 30 text items one more is still added,
                // making 31, and only the next tap shows the limit toast.
                if (textCount > 30) {
                    Toaster.showToast(R.string.limit_text);
                } else {
                    this.activity.addText(this.activity.getString(R.string.add_text_here));
                }
                break;
            }
            case 3: {
                this.activity.loadStickerMetadata();
                break;
            }
            case 4: {
                EditActivity activity = this.activity;
                FirebaseAnalytics.getInstance(activity).a(null, "edit_input_text_confirm_click");
                // With no selected item, or one whose view is null, confirm logs the event and
                // stops; the cast requires the selected view to be an OutlineTextView.
                if (activity.selectedItem == null) {
                    return;
                }

                OutlineTextView selectedTextView = (OutlineTextView) activity.selectedItem.getView();
                if (selectedTextView == null) {
                    return;
                }

                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }

                activity.textPanel.setVisibility(View.GONE);
                activity.textInput.clearFocus();
                // The typed text is trimmed before it replaces the view's text, and the input
                // field is emptied.
                String newText = activity.textInput.getText().toString().trim();
                activity.textInput.setText("");
                activity.textInputLayout.setVisibility(View.GONE);
                selectedTextView.setText(newText);

                // Style fragments are synced to the selected text only while isTextEditing is
                // false, and only when all five fragments exist.
                if (!activity.isTextEditing && activity.selectedItem != null) {
                    TextColorFragment textColorFragment = activity.textColorFragment;
                    if (textColorFragment != null && activity.textOpacityFragment != null && activity.textFontFragment != null && activity.textOutlineFragment != null && activity.textAlignFragment != null) {
                        activity.textColorFragment.selectColor(selectedTextView.getCurrentTextColor());
                        // An alpha from 0 to 1 becomes a percentage, so 0.75 gives 75; the cast
                        // truncates, so 0.999 gives 99.
                        activity.textOpacityFragment.setOpacity((int) (selectedTextView.getAlpha() * 100));
                        // The font is reselected only if its file still exists on disk.
                        if (activity.selectedItem.font != null && activity.selectedItem.font.file != null && activity.selectedItem.font.file.exists()) {
                            activity.textFontFragment.selectFont(activity.selectedItem.font);
                        }

                        // The stored outline width is divided by 0.2, so a width of 1.0 reaches
                        // the fragment as 5.0.
                        activity.textOutlineFragment.setOutline(activity.selectedItem.outlineWidth / 0.2f, activity.selectedItem.outlineColor);
                        // setAlignment runs only when the fragment's alignment differs from the
                        // item's.
                        if (activity.selectedItem.alignment != activity.textAlignFragment.alignment) {
                            activity.textAlignFragment.setAlignment(activity.selectedItem.alignment);
                        }
                    }
                }

                activity.isTextEditing = true;
                activity.textPanel.setVisibility(View.VISIBLE);
                // Posting to the text view queues the runnable on the main thread, so it runs
                // after this click handler returns.
                selectedTextView.post(new EditDelayedRunnable(activity, 0));
                return;
            }
            case 5: {
                EditActivity activity2 = this.activity;
                EditActivity.HistoryStack editHistory3 = activity2.history;
                // With an empty redo stack, nothing happens, not even logging.
                if (!editHistory3.redoStack.isEmpty()) {
                    // The current top is read before the push, so restoreHistory gets the state
                    // being left and then the redone state, the same order undo uses.
                    HistoryState peek = editHistory3.undoStack.peek();
                    HistoryState poll = editHistory3.redoStack.pop();
                    editHistory3.undoStack.push(poll);
                    FirebaseAnalytics.getInstance(activity2).a(null, "edit_forward_click");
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
            case 6: {
                EditActivity activity3 = this.activity;
                activity3.loadMetadata();
                return;
            }
            default: {
                EditActivity activity4 = this.activity;
                FirebaseAnalytics.getInstance(activity4).a(null, "edit_next_save");
                // Non-subscribers go to the paywall only when isProcessedPro is true; otherwise
                // they save as subscribers do.
                if (!activity4.isProSubscriber() && activity4.isProcessedPro) {
                    activity4.startActivity(new Intent(activity4, BillingActivity.class));
                    return;
                } else if (PermissionUtil.checkWriteStoragePermission(activity4)) {
                    // Loading is shown and the image hidden before UiDispatch action 9 is queued.
                    // Calling shutdown lets that one task finish while the executor accepts no new
                    // work.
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
