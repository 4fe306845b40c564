/*
 * Shows the connection-error layout as a dialog 90% of the screen wide and passes its two buttons
 * to shared click handler classes. The result callback supplied at construction is kept in a
 * public field, and the two choices a result can carry are RETRY and CANCEL.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import v89.talrovan.magiceraser.R;

import app.callbacks.ClickRouter;
import app.callbacks.ViewClickHandler;

public final class ConnectionErrorDialog extends Dialog {
    /**
     * Public, so code that receives this dialog, such as its click handlers, can reach the
     * callback.
     */
    public ResultCallback callback;
    public TextView cancelView;
    public TextView confirmView;

    public enum ErrorChoice {
        RETRY,
        CANCEL
    }

    /**
     * Receives one ErrorChoice value describing which option was taken.
     */
    public interface ResultCallback {
        void onResult(ErrorChoice choice);
    }

    public ConnectionErrorDialog(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error_connection);

        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // 90% of the screen width, e.g. 1440 pixels gives 1296; the transparent background shows
        // only the layout's own shape.
        getWindow().setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_yes);

        // Cancel uses ClickRouter with code 8 and confirm uses ViewClickHandler with code 9.
        cancelView.setOnClickListener(new ClickRouter(this, 8));

        confirmView.setOnClickListener(new ViewClickHandler(this, 9));
    }
}
