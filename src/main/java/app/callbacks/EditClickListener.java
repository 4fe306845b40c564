package app.callbacks;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talrovan.magiceraser.activities.EditActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import models.ChoiceItem;
import models.HistoryState;
import util.Toaster;
import v89.talrovan.magiceraser.R;

public final class EditClickListener implements View.OnClickListener {

    public final EditActivity activity;
    public final int type;

    public EditClickListener(EditActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // type picks the action: 0 cancels text input, 1 undoes, 2 adds text, and any other value
        // loads the stickers again.
        switch (type) {
            case 0: {
                int defaultIndex = EditActivity.DEFAULT_INDEX;
                FirebaseAnalytics.getInstance(this.activity).a(null, "edit_input_text_cancel_click");
                // The keyboard is hidden only when a view holds focus, because the window token
                // comes from that view.
                View currentFocus = this.activity.getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) this.activity.getSystemService("input_method"))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                this.activity.textPanel.setVisibility(View.VISIBLE);
                this.activity.textInput.clearFocus();
                this.activity.textInput.setText("");
                this.activity.textInputLayout.setVisibility(View.GONE);
                break;
            }
            case 1: {
                EditActivity.HistoryStack history = this.activity.history;
                // The bottom entry is never popped, so there is always a previous state to fall
                // back to.
                if (history.undoStack.size() > 1) {
                    HistoryState state = history.undoStack.pop();
                    history.redoStack.push(state);
                    HistoryState previous = history.undoStack.peek();
                    FirebaseAnalytics.getInstance(this.activity).a(null, "edit_backward_click");
                    // Only states of type 1 restore the previous snapshot to the image view before
                    // the state is reverted.
                    if (state.type == 1) {
                        this.activity.showImage(this.activity.gpuImageView, previous.bitmap);
                    }
                    this.activity.restoreHistory(state, previous);
                    // A state was just pushed to redo, so redo is always enabled; undo dims to
                    // half once only the base entry remains.
                    this.activity.redoButton.setAlpha(1.0F);
                    boolean canUndo = this.activity.history.undoStack.size() > 1;
                    this.activity.undoButton.setAlpha(canUndo ? 1.0F : 0.5F);
                }
                break;
            }
            case 2: {
                int defaultIndex2 = EditActivity.DEFAULT_INDEX;
                FirebaseAnalytics.getInstance(this.activity).a(null, "edit_add_text_click");
                int textCount = 0;
                for (ChoiceItem item : (ArrayList<ChoiceItem>) this.activity.items) {
                    if (item.type == 1) {
                        textCount++;
                    }
                }
                // The count is taken before adding, so 30 text layers still accept one more,
                // giving 31, and the 32nd is refused.
                if (textCount > 30) {
                    Toaster.showToast(R.string.limit_text);
                } else {
                    this.activity.addText(this.activity.getString(R.string.add_text_here));
                }
                break;
            }
            default: {
                int defaultIndex3 = EditActivity.DEFAULT_INDEX;
                this.activity.loadStickerMetadata();
                break;
            }
        }
    }
}
