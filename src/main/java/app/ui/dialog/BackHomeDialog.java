/*
 * Shows the back-to-home layout as a dialog 90% of the screen wide, wiring cancel and confirm to
 * shared click handler classes. The view fields stay null until onCreate has run.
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
import android.widget.TextView;

import v89.talrovan.magiceraser.R;

import app.callbacks.ClickRouter;
import app.callbacks.ViewClickHandler;

public final class BackHomeDialog extends Dialog {
    public final Activity activity;
    public TextView cancelView;
    public TextView confirmView;

    public BackHomeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_back_home);

        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // Width is screen width times 0.9, truncated to int: 1080 pixels gives 972; height follows
        // the content.
        getWindow().setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_yes);

        // Both buttons pass code 11, but to different handler classes, so the class alone tells
        // the two clicks apart.
        cancelView.setOnClickListener(new ViewClickHandler(this, 11));

        confirmView.setOnClickListener(new ClickRouter(this, 11));
    }
}
