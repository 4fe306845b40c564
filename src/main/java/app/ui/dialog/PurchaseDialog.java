/*
 * Shows the purchase layout as a dialog 90% of the screen wide for a BillingActivity. Its cancel
 * and confirm buttons go to shared click handler classes, and the view fields are set only once
 * onCreate has run.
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

import com.talrovan.magiceraser.activities.BillingActivity;

import v89.talrovan.magiceraser.R;

import app.callbacks.ClickRouter;
import app.callbacks.ViewClickHandler;

public final class PurchaseDialog extends Dialog {
    public final Activity activity;
    public TextView cancelView;
    public TextView confirmView;

    /**
     * The activity is stored as a plain Activity, so it is available to code holding the dialog.
     */
    public PurchaseDialog(BillingActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_purchase);

        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // Width is 90% of the screen, e.g. 720 pixels gives 648; height wraps the content.
        getWindow().setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_yes);

        // Cancel goes to ViewClickHandler and confirm to ClickRouter, both with code 12.
        cancelView.setOnClickListener(new ViewClickHandler(this, 12));

        confirmView.setOnClickListener(new ClickRouter(this, 12));
    }
}
