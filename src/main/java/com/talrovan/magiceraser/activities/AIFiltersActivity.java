/*
 * Shows an image picked by the user, applies AI filter styles chosen from a list, and saves the
 * filtered result. onCreate loads the image from the intent's "data" Uri and, in parallel, fetches
 * the filter list; both answers arrive through callbacks. requestAiFilter sends one of two
 * requests, chosen by the shared prompt field: an upload of sourceBitmap while prompt is null, or
 * else a filter request built from prompt and the chosen style. startLoading and stopLoading
 * bracket each request with a pulsing image and a clickable overlay. Saving writes currentResult
 * only after storage permission comes back granted.
 */
package com.talrovan.magiceraser.activities;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.aigenerate.adapters.FilterPanelAdapter;

import app.ui.dialog.BackConfirmDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import heartbeat.CallbackAdapter;

import app.gesture.FilterPanelListener;

import app.models.AiFilterItem;

import java.util.Objects;

import app.ai.AdManager;
import app.ai.FilterImageRequest;
import app.ai.FilterLoader;
import app.ai.NotificationParams;
import app.ai.UploadImageRequest;

import app.fonts.ImageUtil;

import util.Toaster;

import v89.talrovan.magiceraser.R;

import app.callbacks.AIFiltersCallback;
import app.callbacks.AIFiltersErrorCallback;
import app.callbacks.AIFiltersFetchCallback;
import app.callbacks.AIFiltersImageCallback;
import app.callbacks.AIFiltersSaveCallback;
import app.callbacks.TouchDispatcher;
import app.callbacks.ViewClickHandler;
import app.callbacks.ThemedActivity;

public class AIFiltersActivity extends ThemedActivity implements FilterPanelListener {
    public static final int DEFAULT_MODE = 0;

    /**
     * Built when the field is initialised, with this activity as its FilterPanelListener, and
     * attached to filtersList in onCreate.
     */
    public final FilterPanelAdapter adapter = new FilterPanelAdapter(this);

    public Toolbar toolbar;
    public TextView saveText;
    public View overlayView;
    public RecyclerView filtersList;
    public ObjectAnimator pulseAnimator;
    public ImageView originImage, resultImage;
    public ImageButton compareButton;

    /**
     * While null, requestAiFilter uploads the source image instead of filtering; handleBadRequest
     * sets it back to null to force a fresh upload.
     */
    public String prompt;
    public Bitmap sourceBitmap;
    /**
     * Starts at 1, and requestAiFilter reads only its remainder mod 3 to choose an ad step.
     */
    public int requestCount = 1;
    /**
     * The permission callback saves only when both this and its resultBitmap are non-null.
     */
    public AiFilterItem currentResult;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_filters);

        toolbar = findViewById(R.id.tt_action_bar);
        saveText = findViewById(R.id.tv_save);
        filtersList = findViewById(R.id.rv_filters);
        resultImage = findViewById(R.id.iv_current_image);
        originImage = findViewById(R.id.iv_origin_image);
        overlayView = findViewById(R.id.vw_overlay);
        compareButton = findViewById(R.id.ib_compare);

        // Alpha goes 1 → 0.4 at the midpoint → 1; with 1000 ms and infinite repeats, the result
        // image dims to 40% and back once a second while loading.
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe(
                "alpha",
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.5f, 0.4f),
                Keyframe.ofFloat(1f, 1f)
        );
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(resultImage, alphaHolder);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        setSupportActionBar(toolbar);
        Drawable upArrow = Toaster.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        ActionBar actionBar = getSupportActionBar();
        // Fails at once with NullPointerException if no action bar was set; it must come after
        // setSupportActionBar.
        Objects.requireNonNull(actionBar);
        actionBar.setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        saveText.setOnClickListener(new ViewClickHandler(this, 0));

        filtersList.setAdapter(adapter);

        // 1920 is passed as the scaling argument; the image load and the filter fetch run at the
        // same time, and their callbacks may arrive in either order.
        ImageUtil.loadScaledInBackground((Uri) getIntent().getParcelableExtra("data"), 1920, new AIFiltersImageCallback(this));
        FilterLoader.loadFilters(this, new AIFiltersFetchCallback(this));

        compareButton.setOnTouchListener(new TouchDispatcher(this, 0));

        AdManager.getInstance().clearInterstitial(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1 -> {
                // An empty grantResults, as from a cancelled dialog, is treated as a denial and
                // shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant with no result yet saves nothing and shows nothing.
                    if (currentResult != null && currentResult.resultBitmap != null) {
                        ImageUtil.saveToGalleryAsync(currentResult.resultBitmap, new AIFiltersSaveCallback(this));
                    }
                } else {
                    Toaster.showToast(R.string.storage_permission_needed_to_save_image);
                }
            }
            default -> super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public final void requestAiFilter(String promptStyle) {
        if (prompt == null) {
            uploadImage(sourceBitmap);
        } else {
            startLoading();

            // Example: requestCount 2 gives 2 % 3 = 2, so a rewarded ad is loaded; 3 gives 0, so
            // it is cleared; 1 or 4 gives 1, so neither.
            if (requestCount % 3 == 2) {
                AdManager.getInstance().loadRewardedAd();
            }
            if (requestCount % 3 == 0) {
                AdManager.getInstance().clearRewarded(this);
            }

            Request request = new FilterImageRequest(
                    prompt,
                    promptStyle,
                    new AIFiltersCallback(this, 0),
                    new CallbackAdapter(this, 3)
            );
            // Volley policy: 15 s timeout and one retry, and a backoff multiplier of 1 keeps the
            // retry's timeout at 15 s.
            request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
            NotificationParams.getInstance().dispatchRequest(request);
            FirebaseAnalytics.getInstance(this).a(null, "ai_filter_request");
        }
    }

    /**
     * A 400 on the filter request: the server no longer knows the uploaded image, so it is
     * uploaded again, and the upload's answer requests the filter once more.
     */
    public final void handleBadRequest(AiFilterItem filter) {
        prompt = null;
        requestAiFilter(filter.id);
    }

    public final void uploadImage(Bitmap bitmap) {
        // A null bitmap returns before startLoading, so no pulse or overlay is left running; this
        // also covers requestAiFilter being called before the image has loaded.
        if (bitmap == null) return;

        startLoading();

        Request request = new UploadImageRequest(
                bitmap,
                new AIFiltersCallback(this, 1),
                new AIFiltersErrorCallback(this, bitmap)
        );
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        NotificationParams.getInstance().dispatchRequest(request);
        FirebaseAnalytics.getInstance(this).a(null, "ai_filter_upload_request");
    }

    /**
     * The overlay is made clickable so it consumes touches, and the isRunning check keeps repeated
     * calls from restarting the pulse mid-cycle.
     */
    public final void startLoading() {
        overlayView.setClickable(true);
        if (!pulseAnimator.isRunning()) {
            pulseAnimator.start();
        }
    }

    public final void stopLoading() {
        if (pulseAnimator.isRunning()) {
            // end() rather than cancel() jumps the animation to its final value, alpha 1, so the
            // image is not left dimmed.
            pulseAnimator.end();
        }
        overlayView.setClickable(false);
    }

    @Override
    public final void onBackPressed() {
        // Back always opens the confirmation dialog instead of finishing directly; the toolbar up
        // arrow goes through here too.
        new BackConfirmDialog(this).show();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
