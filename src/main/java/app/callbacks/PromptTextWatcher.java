/*
 * Keeps the AI prompt field in shape. Enter hides the keyboard instead of adding a line, text is
 * capped at 999 characters, the generate button dims while the field is empty and the field border
 * is reset before each change.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrovan.magiceraser.activities.AIGenerateActivity;

import v89.talrovan.magiceraser.R;

public final class PromptTextWatcher implements TextWatcher {
    public final AIGenerateActivity activity;

    public PromptTextWatcher(AIGenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        AIGenerateActivity activity = this.activity;
        activity.promptLayout.setBackgroundResource(R.drawable.border_edit_text);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        AIGenerateActivity activity = this.activity;
        // Only the last character is checked, so newlines inside pasted text stay. A trailing
        // newline is stripped, and setText calls this watcher again with the shorter text, which
        // then takes the else branch and updates the button.
        if (s.length() > 0 && s.charAt(s.length() - 1) == '\n') {
            activity.promptEditText.setText(s.subSequence(0, s.length() - 1));
            // setSelection puts the cursor back at the end of the replaced text.
            activity.promptEditText.setSelection(activity.promptEditText.getText().length());
            activity.hideKeyboard(activity.promptEditText);
        } else {
            activity.generateButton.setAlpha(s.length() == 0 ? 0.4f : 1.0f);
            // A paste of 1200 characters is cut to the first 999; the re-entry from setText then
            // sees 999 and changes nothing more.
            if (s.length() > 999) {
                activity.promptEditText.setText(s.subSequence(0, 999));
                activity.promptEditText.setSelection(activity.promptEditText.getText().length());
            }
        }
    }
}
