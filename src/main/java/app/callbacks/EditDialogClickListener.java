/*
 * A single click listener class handles three list clicks, and the mode decides how the untyped
 * target and data are cast. Mode 0 expects an EditActivity with a ChoiceItem, 1 a HistoryAdapter
 * with a PromptHistoryEntry, and any other mode a StickerAdapter with a ChoiceItem. Each branch
 * forwards the clicked item to the listener behind its target. A target or data object of the
 * wrong type for the mode throws ClassCastException.
 */
package app.callbacks;

import android.view.View;

import com.talrovan.magiceraser.activities.EditActivity;

import app.aigenerate.adapters.HistoryAdapter;
import app.aigenerate.adapters.StickerAdapter;
import app.compat.DelegatingCallback;
import heartbeat.CallbackAdapter;
import models.ChoiceItem;
import app.models.PromptHistoryEntry;
import app.textedit.PromptHistorySheet;
import app.textedit.StickerFragment;

public final class EditDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object data;

    public EditDialogClickListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                EditActivity editActivity = (EditActivity) target;
                ChoiceItem choiceItem = (ChoiceItem) data;
                // The item is ignored while editState is 7.
                if (editActivity.editState != 7) {
                    editActivity.selectItem(choiceItem);
                    break;
                }
                break;
            case 1:
                HistoryAdapter historyAdapter = (HistoryAdapter) target;
                PromptHistoryEntry entry = (PromptHistoryEntry) data;
                HistoryAdapter.HistoryListener historyListener = historyAdapter.listener;
                String str = entry.description;
                // The adapter's listener must be a CallbackAdapter whose target is the
                // PromptHistorySheet. The sheet is dismissed even when it has no listener, in
                // which case the chosen prompt is dropped.
                PromptHistorySheet promptHistorySheet = (PromptHistorySheet) ((CallbackAdapter) historyListener).target;
                PromptHistorySheet.Listener listener = promptHistorySheet.listener;
                if (listener != null) {
                    listener.onPromptSelected(str);
                }
                promptHistorySheet.dismiss();
                break;
            default:
                StickerAdapter stickerAdapter = (StickerAdapter) target;
                ChoiceItem choiceItem2 = (ChoiceItem) data;
                StickerAdapter.StickerListener stickerListener = stickerAdapter.listener;
                // The adapter listener and the fragment listener may each be null; the sticker is
                // delivered only when both are set.
                if (stickerListener != null) {
                    StickerFragment.Listener listener2 = ((StickerFragment) ((DelegatingCallback) stickerListener).target).listener;
                    if (listener2 != null) {
                        listener2.onStickerSelected(choiceItem2);
                    }
                }
                break;
        }
    }
}
