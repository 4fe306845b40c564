/*
 * Shows dialog_report at 90% of the screen width with a comment field and cancel and send views.
 * Cancel goes to a ClickRouter with code 13 and send to a ViewClickHandler with code 14. Both are
 * given the dialog, which keeps the field in a public member so the entered text can be read from
 * it. All three views are null until onCreate runs on the first show.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import v89.talrovan.magiceraser.R;

import app.callbacks.ClickRouter;
import app.callbacks.ViewClickHandler;

/**
 * Report form for a generated image: a free-text comment that the send view files as feedback.
 */
public final class ReportDialog extends Dialog {
    public EditText commentInput;
    public TextView cancelView;
    public TextView sendView;

    /**
     * The activity goes only to the Dialog constructor; no field keeps it.
     */
    public ReportDialog(Activity activity) {
        super(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);

        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // 90% of the screen width (1080 px gives 972); height wraps the content.
        getWindow().setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // These lookups search the content view set just above; before setContentView they would
        // return null.
        commentInput = findViewById(R.id.et_comment);
        cancelView = findViewById(R.id.tv_cancel);
        sendView = findViewById(R.id.tv_send);

        cancelView.setOnClickListener(new ClickRouter(this, 13));

        sendView.setOnClickListener(new ViewClickHandler(this, 14));
    }
}
