/*
 * Serves as the main home screen. onCreate installs the splash screen, and it opens the remove
 * screen directly when the app is launched with a shared or viewed image. It wires the header
 * icons and the tool tiles to HomeClickListener instances told apart by integer index, and fills a
 * feature grid with six templates. AI filters start as three placeholders and are replaced when
 * FilterLoader succeeds. On the first start it asks once for notification permission. Users
 * without premium go through consent and ad setup. Subscription status is observed for the life of
 * the activity. A granted permission result with request code 0 opens the gallery through a result
 * launcher.
 */
package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ai.UserStatus;
import androidx.recyclerview.widget.RecyclerView;

import app.aigenerate.adapters.BannerAdapter;
import app.aigenerate.adapters.FilterViewAdapter;
import app.ai.AdManager;
import app.ai.BillingManager;
import app.ai.FilterLoader;
import app.callbacks.HomeActivityHandler;
import app.callbacks.HomeClickListener;
import app.callbacks.ItemClickListener;
import app.callbacks.ThemedActivity;
import compat.ConsentCallback;
import app.fonts.PermissionDialogClick;
import app.fonts.RatingPrefs;
import app.gesture.FilterViewListener;
import app.models.AiFilterItem;
import app.model.TemplateItem;
import util.Toaster;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.firebase.analytics.FirebaseAnalytics;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;

import ld.f;

import v89.talrovan.magiceraser.R;

public class HomeActivity extends ThemedActivity implements FilterViewListener {

    public static final int DEFAULT_INDEX = 0;

    public ImageView proIcon;
    public ImageView menuIcon;
    public ImageView tutorialIcon;
    public ImageView tiktokIcon;
    public ImageView youtubeIcon;
    public ImageView facebookIcon;
    public ImageView instagramIcon;
    public RecyclerView aiFilterList;
    /**
     * Created with the field initializer so it exists before onCreate. Its items list is swapped
     * directly, then notifyDataSetChanged is called.
     */
    public final FilterViewAdapter aiFilterAdapter = new FilterViewAdapter(this);
    public GridView featuresGrid;
    public BannerAdapter featureAdapter;
    /**
     * Raw list shared with BannerAdapter. Its order sets the grid order: remove, AI generate,
     * enhance, background, expand, edit.
     */
    public final ArrayList featureItems = new ArrayList<>();
    public LinearLayout removeLayout;
    public LinearLayout enhanceLayout;
    public LinearLayout backgroundLayout;
    public LinearLayout expandLayout;
    public BlurView toolBlurView;
    public ViewGroup rootView;
    public androidx.activity.result.ActivityResultLauncher<Intent> galleryLauncher;
    public zzj consentInformation;

    /**
     * Each template bundles an integer id, before and after drawables, and a title string.
     */
    public final TemplateItem removeObjectFeature = new TemplateItem(2,
            R.drawable.img_remove_object_before,
            R.drawable.img_remove_object_after,
            R.string.remove_object);
    public final TemplateItem aiGenerateFeature = new TemplateItem(7,
            R.drawable.img_ai_generate_banner,
            R.drawable.img_expand_after,
            R.string.ai_generated);
    public final TemplateItem enhanceFeature = new TemplateItem(4,
            R.drawable.img_enhance_before,
            R.drawable.img_enhance_after,
            R.string.enhance);
    public final TemplateItem backgroundFeature = new TemplateItem(3,
            R.drawable.img_background_before,
            R.drawable.img_background_after,
            R.string.edit_background);
    public final TemplateItem expandFeature = new TemplateItem(5,
            R.drawable.img_expand_before,
            R.drawable.img_expand_after,
            R.string.expand_image);
    public final TemplateItem editFeature = new TemplateItem(8,
            R.drawable.img_edit_before,
            R.drawable.img_edit_after,
            R.string.edit_basic);
    public final TemplateItem aiFillFeature = new TemplateItem(9,
            R.drawable.img_remove_object_before,
            R.drawable.img_remove_object_after,
            R.string.ai_fill);

    public AiFilterItem selectedTemplate;

    @Override
    public final void onCreate(Bundle bundle) {
        // The splash screen is installed before super.onCreate, which the splash screen library
        // requires.
        androidx.core.splashscreen.SplashScreen.installSplashScreen(this);

        FirebaseAnalytics.getInstance(this).a(null, "splash_scr");
        FirebaseAnalytics.getInstance(this).a(null, "home_view");
        Uri uri = null;
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action)) {
            // Marking the launch as handled here also skips the delayed dispatch further down for
            // non-premium users. A shared-image launch does not trigger it.
            Toaster.launchHandled = true;
            uri = intent.getParcelableExtra("android.intent.extra.STREAM");
        } else if (Intent.ACTION_VIEW.equals(action) && type != null && type.startsWith(
                "image/")) {
            uri = intent.getData();
        }
        // Only a fresh start forwards the image. After a configuration change the bundle is
        // non-null, so RemoveActivity is not opened a second time.
        if (uri != null && bundle == null) {
            Intent removeIntent = new Intent(this, RemoveActivity.class);
            removeIntent.putExtra("data", uri);
            startActivity(removeIntent);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        this.proIcon = (ImageView) findViewById(R.id.iv_pro);
        this.menuIcon = (ImageView) findViewById(R.id.iv_menu);
        this.tutorialIcon = (ImageView) findViewById(R.id.iv_tutorial);
        this.tiktokIcon = (ImageView) findViewById(R.id.iv_follow_tiktok);
        this.youtubeIcon = (ImageView) findViewById(R.id.iv_follow_youtube);
        this.facebookIcon = (ImageView) findViewById(R.id.iv_follow_facebook);
        this.instagramIcon = (ImageView) findViewById(R.id.iv_follow_instagram);
        this.aiFilterList = (RecyclerView) findViewById(R.id.rv_ai_filter);
        this.featuresGrid = (GridView) findViewById(R.id.gv_features);
        this.removeLayout = (LinearLayout) findViewById(R.id.ll_remove);
        this.enhanceLayout = (LinearLayout) findViewById(R.id.ll_enhance);
        this.backgroundLayout = (LinearLayout) findViewById(R.id.ll_background);
        this.expandLayout = (LinearLayout) findViewById(R.id.ll_expand);
        this.toolBlurView = (BlurView) findViewById(R.id.bv_tool);
        this.rootView = (ViewGroup) findViewById(R.id.root);
        Drawable background =
                getWindow().getDecorView().getBackground();
        // The blur setup branches on API level 31. Older versions get the implementation that
        // takes this context.
        ld.a_2 blurAlgorithm = Build.VERSION.SDK_INT >= 31
                ? new ld.e_2()
                : new f(this);
        ld.d_2 blurController = this.toolBlurView.a(
                this.rootView,
                blurAlgorithm);
        blurController.l = background;
        blurController.a = 25.0F;
        // The outline comes from the view's background, and clipping to it keeps the blurred
        // content inside that shape.
        this.toolBlurView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        this.toolBlurView.setClipToOutline(true);
        // Each HomeClickListener gets a distinct index that selects its action, so a new clickable
        // view needs an index not used elsewhere.
        this.proIcon.setOnClickListener(new HomeClickListener(this, 6));
        this.menuIcon.setOnClickListener(new HomeClickListener(this, 2));
        this.tutorialIcon.setOnClickListener(new HomeClickListener(this, 8));
        this.tiktokIcon.setOnClickListener(new HomeClickListener(this, 3));
        this.youtubeIcon.setOnClickListener(new HomeClickListener(this, 9));
        this.facebookIcon.setOnClickListener(new HomeClickListener(this, 4));
        this.instagramIcon.setOnClickListener(new HomeClickListener(this, 10));
        this.featureItems.add(removeObjectFeature);
        this.featureItems.add(aiGenerateFeature);
        this.featureItems.add(enhanceFeature);
        this.featureItems.add(backgroundFeature);
        this.featureItems.add(expandFeature);
        this.featureItems.add(editFeature);
        this.featureAdapter =
                new BannerAdapter(Toaster.getAppContext(), this.featureItems);
        this.featuresGrid.setAdapter(this.featureAdapter);
        this.featuresGrid.setOnItemClickListener(new ItemClickListener(this, 1));
        // Three placeholder items keep the filter row filled while loading. If loading fails they
        // stay, because onFailure does nothing.
        ArrayList<AiFilterItem> placeholders = new ArrayList<>();
        placeholders.add(new AiFilterItem(Boolean.TRUE));
        placeholders.add(new AiFilterItem(Boolean.TRUE));
        placeholders.add(new AiFilterItem(Boolean.TRUE));
        this.aiFilterAdapter.items = placeholders;
        this.aiFilterAdapter.notifyDataSetChanged();
        this.aiFilterList.setAdapter(this.aiFilterAdapter);
        FilterLoader.loadFilters(
                this,
                new FilterLoader.FilterCallback() {

                    @Override
                    public final void onSuccess(ArrayList filters) {
                        FilterViewAdapter adapter = HomeActivity.this.aiFilterAdapter;
                        adapter.items = filters;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public final void onFailure() {
                    }
                });
        // Registered during onCreate as the Activity Result API requires. It is launched only from
        // onRequestPermissionsResult in the code shown here.
        this.galleryLauncher =
                registerForActivityResult(
                        new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                        new HomeActivityHandler(this));
        this.removeLayout.setOnClickListener(new HomeClickListener(this, 5));
        this.enhanceLayout.setOnClickListener(new HomeClickListener(this, 0));
        this.backgroundLayout.setOnClickListener(new HomeClickListener(this, 7));
        this.expandLayout.setOnClickListener(new HomeClickListener(this, 1));
        RatingPrefs shared = RatingPrefs.getInstance();
        // The key defaults to true, so a fresh install counts as a first start.
        boolean isFirstStart =
                shared.prefs.getBoolean("first_start_request_notificaton", true);
        if (isFirstStart) {
            // Runtime notification permission exists only from API 33. Below that, nothing is
            // asked, yet the flag is still cleared.
            if (Build.VERSION.SDK_INT >= 33) {
                boolean hasPermission =
                        androidx.core.content.ContextCompat.checkSelfPermission(
                                this,
                                "android.permission.POST_NOTIFICATIONS")
                                == PackageManager.PERMISSION_GRANTED;
                if (!hasPermission) {
                    // When the system says a rationale is due, a dialog is shown first, and its OK
                    // button goes to PermissionDialogClick. Otherwise the permission is requested
                    // directly with request code 2.
                    if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
                            "android.permission.POST_NOTIFICATIONS")) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                        builder.setCancelable(true);
                        builder.setTitle(R.string.permission_required);
                        builder.setMessage(R.string.enable_notifications_to_stay_informed);
                        builder.setPositiveButton(android.R.string.ok, new PermissionDialogClick(this, 1));
                        builder.create().show();
                    } else {
                        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 2);
                    }
                }
            }
            // Cleared whatever the outcome, so the request is never repeated on later starts.
            shared.prefs.edit().putBoolean("first_start_request_notificaton", false).apply();
        }
        boolean isSubscriptionPurchased = UserStatus.isPremium();
        if (!isSubscriptionPurchased) {
            d8.d_2.a_2 paramsBuilder = new d8.d_2.a_2();
            paramsBuilder.a = false;
            d8.d_2 params = new d8.d_2(paramsBuilder);
            this.consentInformation =
                    zza.zza(this)
                            .zzb();
            this.consentInformation.requestConsentInfoUpdate(this,
                    params,
                    new HomeActivityHandler(this),
                    new ConsentCallback(4));
            // Checked right after the update request is issued, so it reflects whatever consent
            // state is already available at that point.
            if (this.consentInformation.canRequestAds()) {
                AdManager.getInstance()
                        .initAds();
            }
            if (!Toaster.launchHandled) {
                Toaster.launchHandled = true;
                // Posts the dispatch 500 ms later on the current thread's looper, and only once
                // while launchHandled stays true.
                new Handler().postDelayed(
                        new app.runnables.UiDispatch(this, 13),
                        500L);
            }
        }
        BillingManager.getInstance().subscriptionStatus.observe(this, new HomeActivityHandler(this));
        // Clearing this flag here means MainActivity routes straight to HomeActivity on every
        // later launch.
        if (shared.prefs.getBoolean("first_start_show_onboarding", true)) {
            shared.prefs.edit().putBoolean("first_start_show_onboarding", false).apply();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 leads to the gallery. The notification request above uses code 2. An
        // empty grantResults array, as with a cancelled request, launches nothing.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, GalleryActivity.class);
                this.galleryLauncher.launch(intent);
            }
        }
    }
}
