/*
 * Shows the feedback layout as a dialog 90% of the screen wide, with a comment field and cancel
 * and send buttons. A text watcher keeps send dimmed and disabled while the comment is empty.
 * Cancel goes to ViewClickHandler and send goes to ClickRouter, both with code 10.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talrovan.magiceraser.activities.MenuActivity;

import v89.talrovan.magiceraser.R;

import app.callbacks.ClickRouter;
import app.callbacks.ViewClickHandler;

public final class FeedbackDialog extends Dialog {
    public EditText commentInput;
    public TextView cancelView;
    public TextView sendView;

    public FeedbackDialog(MenuActivity activity) {
        super(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);

        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        getWindow().setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        commentInput = findViewById(R.id.et_comment);
        cancelView = findViewById(R.id.tv_cancel);
        sendView = findViewById(R.id.tv_send);

        // The check runs only on edits, so before the first keystroke the send button keeps
        // whatever state the layout gives it.
        commentInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Reads the field itself rather than s, and any character, even a space,
                        // counts as non-empty: typing " " enables send at full alpha, and deleting
                        // back to empty returns it to 0.4 and disabled.
                        if (commentInput.getText().toString().isEmpty()) {
                            sendView.setAlpha(.4f);
                            sendView.setEnabled(false);
                        } else {
                            sendView.setAlpha(1f);
                            sendView.setEnabled(true);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });

        // Both buttons pass code 10; the handler class distinguishes cancel from send.
        cancelView.setOnClickListener(new ViewClickHandler(this, 10));

        sendView.setOnClickListener(new ClickRouter(this, 10));
    }
}
