/*
 * Applies a prompt picked from a sheet to AIGenerateActivity: it drops the activity's open-dialog
 * reference, writes a non-null prompt into the prompt field, and dims the generate button when the
 * pick is null.
 */
package app.callbacks;

import app.textedit.PromptHistorySheet;
import app.textedit.ResolutionSheet;
import com.talrovan.magiceraser.activities.AIGenerateActivity;

// Receives the prompt chosen in a sheet of AIGenerateActivity.
public final class AIGenerateCallback implements PromptHistorySheet.Listener, ResolutionSheet.Listener {
    public final AIGenerateActivity activity;

    public AIGenerateCallback(AIGenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPromptSelected(String prompt) {
        AIGenerateActivity activity = this.activity;
        // activeDialog is cleared on every path, including a null pick, before the prompt is
        // looked at.
        activity.activeDialog = null;
        if (prompt != null) {
            activity.promptEditText.setText(prompt);
            // An empty prompt still clears the field but skips setSelection; a non-empty one puts
            // the cursor at index 0.
            if (!prompt.isEmpty()) {
                activity.promptEditText.setSelection(0);
                return;
            }
            return;
        }
        // Only a null prompt reaches here; 0.4 alpha dims the button and the field text is left as
        // it was.
        activity.generateButton.setAlpha(0.4f);
    }
}
