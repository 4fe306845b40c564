/*
 * Shows the back-confirmation layout as a dialog 90% of the screen wide and passes its two buttons
 * to shared click handler classes. The TextView fields are filled only in onCreate, so they are
 * null until the dialog has been created.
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

public final class BackConfirmDialog extends Dialog {
    public final Activity activity;
    public TextView tvCancel;
    public TextView tvConfirm;

    public BackConfirmDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_back);

        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // For a 1080-pixel-wide screen this gives 972 pixels; the transparent window background
        // leaves only the layout's own drawing visible.
        getWindow().setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_yes);

        // Cancel and confirm go to two different handler classes, each receiving this dialog and
        // its own code number.
        tvCancel.setOnClickListener(new ClickRouter(this, 7));

        tvConfirm.setOnClickListener(new ViewClickHandler(this, 8));
    }
}
