/*
 * Shows the saved result and offers follow-ups: sharing targets, other editing features and a pro
 * offer. Each button gets one of two listener classes, with a number that picks the action. A
 * gallery launcher is registered in onCreate and opened once permission request 0 is granted; its
 * result goes to SaveResultCallback, which also observes the subscription status. On creation the
 * screen may show a rating dialog, or, when a five-star value is stored, start a task whose
 * completion goes to TaskResultListener.
 */
package com.talrovan.magiceraser.activities;

import a8.h_2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ai.BillingManager;
import app.callbacks.SaveActionClickListener;
import app.callbacks.SaveResultCallback;
import app.callbacks.SaveShareClickListener;
import app.callbacks.TaskResultListener;
import app.callbacks.ThemedActivity;
import app.fonts.RatingPrefs;
import app.ui.dialog.RatingDialog;
import util.Toaster;

import com.google.firebase.analytics.FirebaseAnalytics;

import u1.f;

import v89.talrovan.magiceraser.R;

public class SaveActivity extends ThemedActivity {

    public static final int NO_REQUEST = 0;

    public ImageView reviewImage;
    public ImageView facebookImage;
    public ImageView instagramImage;
    public ImageView twitterImage;
    public ImageView tiktokImage;
    public ImageView moreImage;
    public LinearLayout removeLayout;
    public LinearLayout enhanceLayout;
    public LinearLayout proLayout;
    public LinearLayout backgroundLayout;
    public LinearLayout expandLayout;
    public TextView newBadgeText;
    public Uri imageUri;
    public androidx.activity.result.ActivityResultLauncher<Intent> galleryLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        FirebaseAnalytics.getInstance(this).a(null, "saved_view");
        reviewImage = findViewById(R.id.iv_review);
        facebookImage = findViewById(R.id.iv_facebook);
        instagramImage = findViewById(R.id.iv_instagram);
        twitterImage = findViewById(R.id.iv_twitter);
        tiktokImage = findViewById(R.id.iv_tiktok);
        moreImage = findViewById(R.id.iv_more);
        removeLayout = findViewById(R.id.ll_remove);
        enhanceLayout = findViewById(R.id.ll_enhance);
        newBadgeText = findViewById(R.id.tv_new);
        proLayout = findViewById(R.id.ll_pro);
        backgroundLayout = findViewById(R.id.ll_background);
        expandLayout = findViewById(R.id.ll_expand);
        // The caller passes the image uri in the "data" extra, and Glide loads it into the preview
        // without blocking this method.
        imageUri = getIntent().getParcelableExtra("data");
        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why it happens here and not when permission is granted.
        galleryLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new SaveResultCallback(this));
        com.bumptech.glide.Glide.with(this).load(imageUri).into(reviewImage);
        // Observing with this activity as lifecycle owner delivers status changes only while it is
        // active and drops the observer on destroy.
        BillingManager.getInstance().subscriptionStatus.observe(this, new SaveResultCallback(this));
        proLayout.setOnClickListener(new SaveActionClickListener(this, 2));
        facebookImage.setOnClickListener(new SaveShareClickListener(this, 1));
        instagramImage.setOnClickListener(new SaveActionClickListener(this, 3));
        twitterImage.setOnClickListener(new SaveShareClickListener(this, 2));
        tiktokImage.setOnClickListener(new SaveActionClickListener(this, 4));
        moreImage.setOnClickListener(new SaveShareClickListener(this, 3));
        removeLayout.setOnClickListener(new SaveActionClickListener(this, 5));
        enhanceLayout.setOnClickListener(new SaveShareClickListener(this, 4));
        backgroundLayout.setOnClickListener(new SaveActionClickListener(this, 0));
        expandLayout.setOnClickListener(new SaveShareClickListener(this, 0));
        newBadgeText.setOnClickListener(new SaveActionClickListener(this, 1));
        // The rating dialog takes priority. The second branch runs only when the dialog is not due
        // and rating_stars_1 holds 5; a missing value reads as -1 and skips both.
        if (RatingPrefs.getInstance().shouldShowRating()) {
            RatingDialog ratingDialog = new RatingDialog(this);
            ratingDialog.setCanceledOnTouchOutside(false);
            ratingDialog.show();
        }
        else if (RatingPrefs.getInstance().prefs.getInt("rating_stars_1", -1) == 5)
        {
            // Falls back to the activity itself when no application context is returned.
            Context context = this.getApplicationContext();
            if (context == null) {
                context = this;
            }
            f batchImageManager = new f(new h_2(context));
            batchImageManager.h().addOnCompleteListener(new TaskResultListener(this, batchImageManager, 1));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Code 0 is the storage permission for picking an image. On grant, the gallery
                // opens through the launcher so that its result reaches SaveResultCallback.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, GalleryActivity.class);
                    galleryLauncher.launch(intent);
                } else {
                    Toaster.showToast(R.string.storage_permission_needed_to_select_image);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.home) {
            FirebaseAnalytics.getInstance(this).a(null, "saved_home_click");
            Intent intent = new Intent(this, HomeActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing HomeActivity in
            // the task, so going home does not stack another copy on top of this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
