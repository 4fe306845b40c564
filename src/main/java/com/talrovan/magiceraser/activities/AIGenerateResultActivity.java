/*
 * Shows an AI-generated image loaded from the intent's "data" Uri, together with its prompt taken
 * from the serialized "requestData". It offers action rows, regenerates through ImagenService, and
 * saves to the gallery once storage permission is granted. generateImage shows a loading row and a
 * blocking overlay, and hides them again on success or on error. Errors are mapped by enum ordinal
 * to an analytics event plus either a toast or a connection-error dialog. resultBitmap is the
 * shared state: the first load and each successful generation set it, and saving reads it.
 * onResume swaps the regenerate icon according to premium status.
 */
package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.runnables.UiDispatch;
import app.ai.UserStatus;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.dialog.BackConfirmDialog;
import app.ui.dialog.ConnectionErrorDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import heartbeat.CallbackAdapter;

import model.AIFillErrorType;
import model.AIGenerateRequest;

import app.ai.AdManager;
import app.ai.ImagenService;

import app.fonts.ImageUtil;

import util.Toaster;

import v89.talrovan.magiceraser.R;

import app.callbacks.AIGenerateNoopClickListener;
import app.callbacks.FillSaveCallback;
import app.callbacks.ResultActionClickListener;
import app.callbacks.ResultButtonClickListener;
import app.callbacks.ThemedActivity;

public class AIGenerateResultActivity extends ThemedActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * Action rows; onCreate wires each one to one of two listener classes, told apart only by the
     * small index passed with this activity.
     */
    public LinearLayout regenerateLayout, loadingLayout, saveLayout, removeLayout, enhanceLayout, backgroundLayout, expandLayout;
    public Toolbar toolbar;
    public ImageView generatedImage, flagIcon, regenerateIcon;
    public AIGenerateRequest requestData;
    public TextView promptText;
    public ConstraintLayout generatedImageContainer;
    public LinearLayout overlayLayout;
    /**
     * Null until the first image load succeeds; the permission callback saves it without checking.
     */
    public Bitmap resultBitmap;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_generate_result);

        // The intent must carry a serializable "requestData"; its prompt is read below with no
        // null check, and generateImage sends it as is.
        requestData = (AIGenerateRequest) getIntent().getSerializableExtra("requestData");

        generatedImage = findViewById(R.id.iv_generated_image);
        toolbar = findViewById(R.id.tt_action_bar);
        regenerateLayout = findViewById(R.id.ll_re_generate);
        loadingLayout = findViewById(R.id.ll_loading);
        saveLayout = findViewById(R.id.ll_save);
        removeLayout = findViewById(R.id.ll_remove);
        enhanceLayout = findViewById(R.id.ll_enhance);
        backgroundLayout = findViewById(R.id.ll_background);
        expandLayout = findViewById(R.id.ll_expand);
        overlayLayout = findViewById(R.id.ll_overlay);
        promptText = findViewById(R.id.tv_prompt);
        regenerateIcon = findViewById(R.id.iv_re_generate);
        flagIcon = findViewById(R.id.iv_flag);
        generatedImageContainer = findViewById(R.id.cl_generated_image);

        setSupportActionBar(toolbar);
        Drawable upArrow = getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        regenerateLayout.setOnClickListener(new ResultActionClickListener(this, 0));
        saveLayout.setOnClickListener(new ResultButtonClickListener(this, 0));
        removeLayout.setOnClickListener(new ResultActionClickListener(this, 1));
        enhanceLayout.setOnClickListener(new ResultButtonClickListener(this, 1));
        expandLayout.setOnClickListener(new ResultActionClickListener(this, 2));
        backgroundLayout.setOnClickListener(new ResultButtonClickListener(this, 2));
        flagIcon.setOnClickListener(new ResultActionClickListener(this, 3));
        // The overlay is made clickable during generation and has its own listener, so a tap on it
        // is handled there instead of reaching the rows beneath.
        overlayLayout.setOnClickListener(new AIGenerateNoopClickListener(1));

        promptText.setText(requestData.prompt);
        // Selecting the TextView is what lets a marquee ellipsize scroll a long prompt, if the
        // layout uses one.
        promptText.setSelected(true);

        // onSuccess stores the bitmap before showing it and posts follow-up work to the image
        // view's queue, so that work runs after the current UI pass. On a load error the activity
        // finishes, because there is nothing to show.
        ImageUtil.loadInBackground((Uri) getIntent().getParcelableExtra("data"), new ImageUtil.BitmapResultListener() {
            @Override
            public final void onSuccess(Bitmap bitmap) {
                resultBitmap = bitmap;
                generatedImage.setImageBitmap(bitmap);
                generatedImage.post(new UiDispatch(AIGenerateResultActivity.this, 24));
            }

            @Override
            public final void onError(Exception e) {
                Toaster.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                finish();
            }
        });

        FirebaseAnalytics.getInstance(this).a(null, "ai_generate_result_view");
        AdManager.getInstance().clearInterstitial(this);
        AdManager.getInstance().loadRewardedAd();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first for every request code; only code 1 saves, and an empty grantResults
        // counts as a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1 -> {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Saves whatever resultBitmap holds now, which is the most recent generated
                    // image.
                    ImageUtil.saveToGalleryAsync(resultBitmap, new FillSaveCallback());
                } else {
                    Toaster.showToast(R.string.storage_permission_needed_to_save_image);
                }
            }
        }
    }

    /**
     * Inner abstract base for an ImagenService.GenerateCallback tied to this activity instance;
     * generateImage supplies its onSuccess and onError in an anonymous subclass.
     */
    public abstract class ErrorDialogHandler implements ImagenService.GenerateCallback {
        public final AIGenerateResultActivity activity = AIGenerateResultActivity.this;
    }

    public final void generateImage() {
        // All three steps are reversed, in the same order, at the start of both callbacks, so the
        // overlay never stays up after a result.
        loadingLayout.setVisibility(View.VISIBLE);
        overlayLayout.setVisibility(View.VISIBLE);
        overlayLayout.setClickable(true);

        ImagenService.getInstance().generate(requestData, new ErrorDialogHandler() {
            @Override
            public final void onSuccess(Bitmap bitmap) {
                loadingLayout.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                overlayLayout.setClickable(false);

                // Replacing resultBitmap means a later save writes the regenerated image, not the
                // first one loaded.
                resultBitmap = bitmap;
                generatedImage.setImageBitmap(bitmap);
            }

            @Override
            public final void onError(AIFillErrorType error) {
                loadingLayout.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                overlayLayout.setClickable(false);

                // Cases follow AIFillErrorType's declaration order: ordinal 1 is an invalid
                // response, 2 an unsafe prompt, 3 an unsafe image, and any other ordinal, 0
                // included, opens the connection-error dialog. Reordering the enum changes this
                // mapping.
                switch (error.ordinal()) {
                    case 1 -> {
                        FirebaseAnalytics.getInstance(AIGenerateResultActivity.this).a(null, "ai_generate_result_invalid_response");
                        Toaster.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                    }
                    case 3 -> {
                        FirebaseAnalytics.getInstance(AIGenerateResultActivity.this).a(null, "ai_generate_result_non_safe_image");
                        Toaster.showToast(R.string.image_is_not_safe);
                    }
                    case 2 -> {
                        FirebaseAnalytics.getInstance(AIGenerateResultActivity.this).a(null, "ai_generate_result_non_safe_prompt");
                        Toaster.showToast(R.string.prompt_is_not_safe);
                    }
                    default -> {
                        FirebaseAnalytics.getInstance(AIGenerateResultActivity.this).a(null, "ai_generate_result_error");
                        // Inside the anonymous handler, this refers to the handler, not the
                        // activity, so the CallbackAdapter receives the handler.
                        new ConnectionErrorDialog(AIGenerateResultActivity.this, new CallbackAdapter(this, 5)).show();
                    }
                }
            }
        });

        // Logged as soon as the request is dispatched, before either callback runs.
        FirebaseAnalytics.getInstance(this).a(null, "imagen_request");
    }

    @Override
    public final void onBackPressed() {
        new BackConfirmDialog(this).show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ai_generate_result, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // R.id.home is the app's own item from the inflated menu, distinct from the toolbar's
        // android.R.id.home; it logs two events and returns to HomeActivity, clearing the
        // activities above it.
        if (item.getItemId() == R.id.home) {
            FirebaseAnalytics.getInstance(this).a(null, "ai_generate_result_home_click");
            FirebaseAnalytics.getInstance(this).a(null, "saved_home_click");

            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        // The up arrow goes through the same back-confirmation dialog as the system back button.
        if (item.getItemId() == android.R.id.home) {
            FirebaseAnalytics.getInstance(this).a(null, "ai_generate_result_back_click");
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so the icon reflects premium-status changes made while the
        // activity was in the background.
        if (UserStatus.isPremium()) {
            regenerateIcon.setImageResource(R.drawable.ic_reset);
        } else {
            regenerateIcon.setImageResource(R.drawable.ic_ad);
        }
    }
}
