/*
 * Shows the expand-warning layout as a dialog 90% of the screen wide, with a single yes button
 * wired to ClickRouter with code 9.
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

import com.talrovan.magiceraser.activities.ExpandActivity;

import v89.talrovan.magiceraser.R;

import app.callbacks.ClickRouter;

public final class ExpandWarningDialog extends Dialog {
    public final Activity activity;

    /**
     * Only an ExpandActivity is accepted, though it is kept as a plain Activity.
     */
    public ExpandWarningDialog(ExpandActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_expand_warning);

        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        getWindow().setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvYes = findViewById(R.id.tv_yes);

        // Only the yes view gets a listener; no cancel button is looked up here.
        tvYes.setOnClickListener(new ClickRouter(this, 9));
    }
}
