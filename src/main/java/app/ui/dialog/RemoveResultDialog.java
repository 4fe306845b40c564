/*
 * Shows dialog_remove_result over RemoveActivity at 90% of the screen width, with cancel and
 * confirm views. Cancel goes to a ViewClickHandler with code 16 and confirm to a ClickRouter with
 * code 14. Both hold the dialog, whose activity field leads to the screen, and a cancel listener
 * unchecks the activity's proSwitch.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrovan.magiceraser.activities.RemoveActivity;

import v89.talrovan.magiceraser.R;

import app.callbacks.ClickRouter;
import app.callbacks.ViewClickHandler;

/**
 * Opened when a user without a subscription turns on the pro remover. Confirm enables pro; cancel
 * (the button, back or a tap outside) turns the switch off again.
 */
public final class RemoveResultDialog extends Dialog {
    public final RemoveActivity activity;
    public TextView cancelView;
    public TextView confirmView;

    public RemoveResultDialog(RemoveActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remove_result);

        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // 90% of the screen width (1080 px gives 972); height wraps the content.
        getWindow().setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_yes);

        cancelView.setOnClickListener(new ViewClickHandler(this, 16));
        // Dialog runs the cancel listener on back, on a tap outside when cancel-on-touch-outside
        // is on, and on cancel(), but not on dismiss(); a handler that closes with dismiss()
        // leaves proSwitch as it is.
        setOnCancelListener(dialog -> activity.proSwitch.setChecked(false));

        confirmView.setOnClickListener(new ClickRouter(this, 14));
    }
}
