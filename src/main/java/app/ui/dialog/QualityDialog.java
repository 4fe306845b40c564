/*
 * Shows dialog_quality over the activity at 90% of the screen width on a transparent window
 * background, and gives its single confirm view a ViewClickHandler with code 15. The handler
 * receives the dialog itself, so the activity and Uri kept in public fields at construction are
 * what it has to work with. The view is looked up in onCreate, which Dialog runs on the first show
 * or create(), so confirmView is null until then.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import v89.talrovan.magiceraser.R;

import app.callbacks.ViewClickHandler;

/**
 * Shown by the gallery when a user without a subscription picks a large image for Remove. Its HD
 * view returns resultData to the caller as "data" and finishes the activity.
 */
public final class QualityDialog extends Dialog {
    public final Activity activity;
    public final Uri resultData;
    public TextView confirmView;

    public QualityDialog(Activity activity, Uri resultData) {
        super(activity);
        this.activity = activity;
        this.resultData = resultData;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_quality);

        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // 90% of the screen width (1080 px gives 972); height wraps the content.
        getWindow().setLayout((int) (screenWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clears the default window background so only the layout draws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        confirmView = findViewById(R.id.tv_yes);

        confirmView.setOnClickListener(new ViewClickHandler(this, 15));
    }
}
