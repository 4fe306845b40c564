/*
 * Builds a text-to-image request from the prompt, style, resolution, version and advanced options,
 * and sends it. onCreate fills the fixed resolution, version and option lists, restores the saved
 * resolution and version from app_pref, and wires the controls to AIGenerateClickListener codes 0
 * to 6. startGenerate either reopens the cached picture or builds a new AIGenerateRequest and
 * calls retryGeneration, which shows the loading layer and passes the request to ImagenService
 * with an ErrorDialogHandler. That handler saves a returned bitmap, adds the prompt to RecentStore
 * and opens AIGenerateResultActivity, or it hides the loading layer and reports the error.
 */
package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import heartbeat.CallbackAdapter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import model.AIFillErrorType;
import model.AIGenerateRequest;

import app.ai.AdManager;
import app.ai.ImagenService;
import app.ai.UserStatus;
import app.aigenerate.adapters.StyleAdapter;
import app.fonts.ImageUtil;
import app.fonts.RecentStore;
import app.gesture.StyleListener;
import app.models.AIVersion;
import app.models.PromptHistoryEntry;
import app.models.Resolution;
import app.models.TagOption;
import app.ui.dialog.ConnectionErrorDialog;

import util.Toaster;

import v89.talrovan.magiceraser.R;

import app.callbacks.AIGenerateClickListener;
import app.callbacks.AIGenerateNoopClickListener;
import app.callbacks.ItemClickRouter;
import app.callbacks.PromptTextWatcher;
import app.callbacks.ThemedActivity;

/**
 * Text to image: a prompt, a style, a resolution, a model version and advanced options make a
 * request; the generated picture is saved to the cache and shown by AIGenerateResultActivity.
 */
public class AIGenerateActivity extends ThemedActivity implements StyleListener {
    public static final int DEFAULT_MODE = 0;

    public Toolbar toolbar;
    public EditText promptEditText;
    public View promptLayout, generateButton, loadingLayout;
    public TextView resolutionText, versionText;
    public FlexboxLayout optionsLayout;

    // The bottom sheet on screen, so that only one opens at a time.
    public Fragment activeDialog;
    /**
     * Loaded at start and reloaded after every saved result, so it matches what RecentStore holds.
     */
    public ArrayList<PromptHistoryEntry> promptHistory;
    public final ArrayList<Resolution> resolutions = new ArrayList<>();
    public String selectedResolution;
    /**
     * Index of selectedResolution in resolutions; it stays 0 when no label matches the saved
     * value.
     */
    public int selectedResolutionIndex;
    public final ArrayList<AIVersion> versions = new ArrayList<>();
    public String selectedVersion;
    /**
     * Index of selectedVersion in versions, found the same way; it stays 0 when the saved name
     * matches none.
     */
    public int selectedVersionIndex;
    public final List<TagOption> advancedOptions = new ArrayList<>();
    public String[] inspirationPrompts;
    // The key of the chosen style; "" is "None".
    public String selectedStyle = "";

    // The last request sent, and the picture made from it. A new resolution, version or option
    // drops the picture.
    public AIGenerateRequest request;
    public Uri cachedResult;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_generate);

        toolbar = findViewById(R.id.tt_action_bar);
        promptLayout = findViewById(R.id.cl_prompt);
        promptEditText = findViewById(R.id.et_prompt);
        generateButton = findViewById(R.id.tv_generate);
        resolutionText = findViewById(R.id.tv_resolution);
        versionText = findViewById(R.id.tv_version);
        optionsLayout = findViewById(R.id.fl_options);
        loadingLayout = findViewById(R.id.ll_loading);

        setSupportActionBar(toolbar);
        // Tinting with SRC_ATOP colours the arrow's pixels with text_icon while keeping its shape.
        Drawable upArrow = Toaster.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Index 0 is the default "1024x1024"; the others need a subscription.
        resolutions.add(new Resolution("1024x1024", false));
        resolutions.add(new Resolution("1152x896", true));
        resolutions.add(new Resolution("896x1152", true));
        resolutions.add(new Resolution("1344x768", true));
        resolutions.add(new Resolution("768x1344", true));
        // These names are matched against the saved selected_version and sent as request.version,
        // so renaming one makes a stored choice fall back to index 0.
        versions.add(new AIVersion("SDXL"));
        versions.add(new AIVersion("SD 2.1"));
        versions.add(new AIVersion("SD 1.5"));
        // The option texts are string resource ids; showItems and startGenerate pass a
        // selectedIndex of 0 or more straight to setText and getString, so that value is used as a
        // string resource id.
        advancedOptions.add(new TagOption(R.string.option_lighting, Arrays.asList(R.string.option_soft_light,
                R.string.option_golden_hour, R.string.option_studio_light, R.string.option_neon_light)));
        advancedOptions.add(new TagOption(R.string.option_camera, Arrays.asList(R.string.option_close_up,
                R.string.option_wide_angle, R.string.option_aerial_view, R.string.option_portrait)));
        advancedOptions.add(new TagOption(R.string.option_colors, Arrays.asList(R.string.option_vibrant,
                R.string.option_pastel, R.string.option_black_and_white, R.string.option_warm_tones)));
        inspirationPrompts = getResources().getStringArray(R.array.inspiration_prompts);
        promptHistory = RecentStore.getRecent(this);

        // The choices saved by the sheets; a pro resolution saved while subscribed falls back to
        // the default once the subscription has ended.
        SharedPreferences prefs = getSharedPreferences("app_pref", 0);
        selectedResolution = prefs.getString("selected_resolution", "1024x1024");
        // With no break the last matching label wins, but the labels are distinct, so at most one
        // matches; a saved 1344x768 gives index 3.
        for (int i = 0; i < resolutions.size(); i++) {
            if (resolutions.get(i).label.equals(selectedResolution)) {
                selectedResolutionIndex = i;
            }
        }
        // A saved 1344x768 (index 3, pro) without premium falls back to index 0 and 1024x1024;
        // app_pref itself is not rewritten here.
        if (resolutions.get(selectedResolutionIndex).pro && !UserStatus.isPremium()) {
            selectedResolutionIndex = 0;
            selectedResolution = "1024x1024";
        }
        // No premium check applies to versions, so any saved version is kept.
        selectedVersion = prefs.getString("selected_version", "SDXL");
        for (int i = 0; i < versions.size(); i++) {
            if (versions.get(i).name.equals(selectedVersion)) {
                selectedVersionIndex = i;
            }
        }
        resolutionText.setText(selectedResolution);
        versionText.setText(selectedVersion);

        promptEditText.addTextChangedListener(new PromptTextWatcher(this));
        findViewById(R.id.iv_history).setOnClickListener(new AIGenerateClickListener(this, 0));
        findViewById(R.id.ll_resolution).setOnClickListener(new AIGenerateClickListener(this, 1));
        findViewById(R.id.iv_clear).setOnClickListener(new AIGenerateClickListener(this, 2));
        generateButton.setOnClickListener(new AIGenerateClickListener(this, 3));
        findViewById(R.id.ll_advanced_options).setOnClickListener(new AIGenerateClickListener(this, 4));
        findViewById(R.id.ll_version).setOnClickListener(new AIGenerateClickListener(this, 5));
        findViewById(R.id.tv_inspire_me).setOnClickListener(new AIGenerateClickListener(this, 6));
        // Takes the taps while a picture is being made.
        loadingLayout.setOnClickListener(new AIGenerateNoopClickListener(0));
        ((RecyclerView) findViewById(R.id.rv_styles)).setAdapter(new StyleAdapter(this, this));

        AdManager.getInstance().clearInterstitial(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and only finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard unconditionally; the view only supplies the window token, so
        // any view attached to this window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Called when the advanced options sheet closes, with the chosen values; the sheet has set
     * them in advancedOptions already.
     */
    public final void applyOptions(List<Integer> values) {
        // The tags are rebuilt from advancedOptions rather than from values.
        showItems(advancedOptions);
    }

    /**
     * Shows each chosen option value as a tag under "Advanced options"; tapping a tag clears that
     * option.
     */
    public final void showItems(List<TagOption> options) {
        // Any change to the options drops the cached picture, so the next startGenerate sends a
        // new request even with the same prompt and style.
        cachedResult = null;
        // All tags are rebuilt from scratch, so an option whose selectedIndex is below 0 simply
        // gets no tag.
        optionsLayout.removeAllViews();
        for (TagOption option : options) {
            if (option.selectedIndex >= 0) {
                TextView tag = (TextView) getLayoutInflater().inflate(R.layout.tag_button, optionsLayout, false);
                tag.setText(option.selectedIndex);
                tag.setBackgroundResource(R.drawable.bg_tag_ai_generate_anim_selected);
                tag.setOnClickListener(new ItemClickRouter(this, option, options, 0));
                optionsLayout.addView(tag);
            }
        }
    }

    /**
     * The same prompt and style with no other change open the picture already made; otherwise a
     * new request is sent.
     */
    public final void startGenerate() {
        String prompt = promptEditText.getText().toString();
        // Only the prompt and style are compared; the other settings count only through
        // cachedResult being null. request is set whenever cachedResult is, because a picture is
        // cached only after a request has been sent.
        if (cachedResult != null && prompt.equals(request.prompt) && selectedStyle.equals(request.style)) {
            openResult(cachedResult);
            return;
        }
        // The chosen option values, in words, become the custom style.
        StringBuilder customStyle = new StringBuilder();
        // The separator goes only before the second and later values, so with lighting and colours
        // chosen and camera unset, their two texts are joined by one ", " with no leading comma.
        for (TagOption option : advancedOptions) {
            if (option.selectedIndex >= 0) {
                customStyle.append(customStyle.length() == 0 ? "" : ", ").append(getString(option.selectedIndex));
            }
        }
        // Cleared before sending so that if this request fails, an unchanged prompt cannot reopen
        // the picture of the previous request.
        cachedResult = null;
        request = new AIGenerateRequest();
        request.prompt = prompt;
        // The negative prompt is always sent empty from this screen.
        request.negativePrompt = "";
        request.size = selectedResolution;
        request.style = selectedStyle;
        request.customStyle = customStyle.toString();
        request.version = selectedVersion;
        retryGeneration();
    }

    /**
     * Sends the last request again.
     */
    public final void retryGeneration() {
        // Stays visible until ErrorDialogHandler hides it, after the save succeeds or fails or
        // after an error.
        loadingLayout.setVisibility(View.VISIBLE);
        // A retry sends the same request object, so its fields are those of the first send; a new
        // handler is made for each send.
        ImagenService.getInstance().generate(request, new ErrorDialogHandler());
        FirebaseAnalytics.getInstance(this).a(null, "imagen_request");
    }

    public final void openResult(Uri uri) {
        Intent intent = new Intent(this, AIGenerateResultActivity.class);
        // request is the one that produced the picture even when a cached Uri is reopened, because
        // startGenerate replaces request only after clearing cachedResult.
        intent.putExtra("requestData", request);
        intent.putExtra("data", uri);
        startActivity(intent);
    }

    /**
     * Receives the generated picture or the error; the connection error dialog reaches the screen
     * through it (retry or finish).
     */
    public final class ErrorDialogHandler implements ImagenService.GenerateCallback {
        public final AIGenerateActivity activity = AIGenerateActivity.this;

        @Override
        public final void onSuccess(Bitmap bitmap) {
            // A body that is no picture decodes to null.
            if (bitmap == null) {
                onError(AIFillErrorType.INVALID_IMAGE);
                return;
            }
            // The loading layer stays up during the save and is hidden in either of its callbacks.
            ImageUtil.saveInBackground(bitmap, new ImageUtil.SaveListener() {
                @Override
                public void onSuccess(Uri uri) {
                    loadingLayout.setVisibility(View.GONE);
                    cachedResult = uri;
                    // The time stamp uses the device's default locale and time zone; after
                    // storing, the list is read back so promptHistory matches RecentStore.
                    RecentStore.addRecent(activity, new PromptHistoryEntry(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), request.prompt));
                    promptHistory = RecentStore.getRecent(activity);
                    openResult(uri);
                }

                @Override
                public void onError(IOException e) {
                    loadingLayout.setVisibility(View.GONE);
                    Toaster.showToast(R.string.something_went_wrong);
                }
            });
        }

        @Override
        public final void onError(AIFillErrorType error) {
            loadingLayout.setVisibility(View.GONE);
            // Dispatch is by ordinal, so the enum's declaration order picks the message: ordinals
            // 1 to 3 have their own toasts, and 0 or any ordinal above 3 opens the connection
            // error dialog.
            switch (error.ordinal()) {
                case 1 -> Toaster.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                case 2 -> Toaster.showToast(R.string.prompt_is_not_safe);
                case 3 -> Toaster.showToast(R.string.image_is_not_safe);
                // A new dialog is made for each such error and is given this handler inside a
                // CallbackAdapter with code 4.
                default -> new ConnectionErrorDialog(activity, new CallbackAdapter(this, 4)).show();
            }
        }
    }
}
