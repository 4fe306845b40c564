/*
 * Shows the settings menu: subscriptions, share, rate, feedback, privacy and four follow icons.
 * Each row gets MenuShareClickListener or MenuSocialClickListener with an index that picks the
 * action. It displays the installed version name, observes subscription status while the activity
 * is alive, and gives the toolbar a tinted back arrow.
 */
package com.talrovan.magiceraser.activities;

import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ai.BillingManager;
import app.callbacks.MenuShareClickListener;
import app.callbacks.MenuSocialClickListener;
import app.callbacks.ThemedActivity;
import app.compat.DelegatingCallback;
import util.Toaster;

import v89.talrovan.magiceraser.R;

public class MenuActivity extends ThemedActivity {

    public static final int DEFAULT_INDEX = 0;

    public Toolbar toolbar;
    public FrameLayout subscriptionsLayout;
    public LinearLayout shareAndroidLayout;
    public LinearLayout shareIosLayout;
    public LinearLayout rateLayout;
    public LinearLayout feedbackLayout;
    public LinearLayout privacyLayout;
    public TextView subscriptionsText;
    public TextView versionText;
    public ImageView tiktokIcon;
    public ImageView youtubeIcon;
    public ImageView facebookIcon;
    public ImageView instagramIcon;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_menu);
        FirebaseAnalytics.getInstance(this).a(null, "setting_view");
        this.toolbar = (Toolbar) findViewById(R.id.tt_action_bar);
        this.subscriptionsLayout = (FrameLayout) findViewById(R.id.fl_subscriptions);
        this.shareAndroidLayout = (LinearLayout) findViewById(R.id.ll_share_android);
        this.shareIosLayout = (LinearLayout) findViewById(R.id.ll_share_ios);
        this.rateLayout = (LinearLayout) findViewById(R.id.ll_rate);
        this.feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);
        this.privacyLayout = (LinearLayout) findViewById(R.id.ll_privacy);
        this.subscriptionsText = (TextView) findViewById(R.id.tv_subscriptions);
        this.versionText = (TextView) findViewById(R.id.tv_version_name);
        this.tiktokIcon = (ImageView) findViewById(R.id.iv_follow_tiktok);
        this.youtubeIcon = (ImageView) findViewById(R.id.iv_follow_youtube);
        this.facebookIcon = (ImageView) findViewById(R.id.iv_follow_facebook);
        this.instagramIcon = (ImageView) findViewById(R.id.iv_follow_instagram);
        setSupportActionBar(this.toolbar);
        Drawable drawable =
                Toaster.getDrawable(
                        this, R.drawable.abc_ic_ab_back_material);
        // Tinted with the text colour, like the close icon in GalleryActivity, so it matches the
        // theme.
        drawable.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Indices are counted separately per listener class. For example, 0 selects different
        // actions in MenuShareClickListener and in MenuSocialClickListener.
        this.subscriptionsLayout.setOnClickListener(new MenuShareClickListener(this, 0));
        this.shareAndroidLayout.setOnClickListener(new MenuShareClickListener(this, 1));
        this.shareIosLayout.setOnClickListener(new MenuSocialClickListener(this, 0));
        this.rateLayout.setOnClickListener(new MenuShareClickListener(this, 2));
        this.feedbackLayout.setOnClickListener(new MenuSocialClickListener(this, 1));
        this.privacyLayout.setOnClickListener(new MenuShareClickListener(this, 3));
        try {
            // Looks up the app's own package. The follow icons and the subscription observer are
            // wired only after this lookup succeeds.
            this.versionText.setText(
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            this.tiktokIcon.setOnClickListener(new MenuSocialClickListener(this, 2));
            this.youtubeIcon.setOnClickListener(new MenuShareClickListener(this, 4));
            this.facebookIcon.setOnClickListener(new MenuSocialClickListener(this, 3));
            this.instagramIcon.setOnClickListener(new MenuShareClickListener(this, 5));
            BillingManager.getInstance().subscriptionStatus.observe(
                    this, new DelegatingCallback(this, 6));
        } catch (PackageManager.NameNotFoundException e2) {
            // A lookup failure is rethrown unchecked and ends onCreate with a crash.
            throw new RuntimeException(e2);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up goes through onBackPressed, so it behaves exactly like the system back action.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
