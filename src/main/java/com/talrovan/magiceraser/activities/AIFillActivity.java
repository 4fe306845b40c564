/*
 * Lets the user mark part of an image on a canvas with brush, lasso and deselect tools, enter a
 * text prompt, and send the image, mask and prompt as a replace request; candidate fills then
 * appear in a results list, and the chosen one can be sent as an upscale request. The image loads
 * in the background, and the canvas listeners are attached only once it arrives, so drawing
 * callbacks never run against an empty canvas. The `results` list is shared with `resultAdapter`,
 * and the loading layout with its overlay sits over the screen while a request is in flight.
 * Clicks go through shared listener classes that get this activity and an integer code.
 */
package com.talrovan.magiceraser.activities;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import app.aigenerate.adapters.AiFillAdapter;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.AdManager;
import app.ai.BillingManager;
import app.ai.NotificationParams;
import app.ai.ReplaceRequest;
import app.ai.InpaintUpscaleRequest;
import app.callbacks.AIFillClickListener;
import app.callbacks.AIFillNoOpClickListener;
import app.callbacks.AIFillResponseListener;
import app.callbacks.CallbackAdapter;
import app.callbacks.CompareTouchListener;
import app.callbacks.TaskResultHandler;
import app.callbacks.ThemedActivity;
import app.compat.DelegatingCallback;
import app.fonts.ImageUtil;
import app.fonts.RatingPrefs;
import app.fonts.RecentStore;
import app.textedit.PromptHistorySheet;
import app.ui.dialog.BackConfirmDialog;

import com.talrovan.magiceraser.views.EditAppBarView;
import com.talrovan.magiceraser.views.RemoveCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import decoration.SpacingItemDecoration;

import app.models.FillItem;

import java.util.ArrayList;

import util.Toaster;

import v89.talrovan.magiceraser.R;

public class AIFillActivity extends ThemedActivity implements AiFillAdapter.ItemListener {

    /**
     * Shared with `resultAdapter`, which gets this same list in onCreate, so code that changes it
     * must also notify the adapter. The cancel action empties it.
     */
    public final ArrayList results = new ArrayList<>();

    public Toolbar toolbar;
    public RemoveCanvas canvas;
    public ConstraintLayout controlsLayout;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public ImageButton compareButton;
    public TextView removeText;
    public TextView saveText;
    public TextView detectGuideText;
    public SeekBar brushSizeSeekBar;
    public TextView brushSizeText;
    public LinearLayout sizeLayout;
    public LinearLayout brushLayout;
    public LinearLayout lassoLayout;
    public LinearLayout deselectLayout;
    public LinearLayout clearLayout;
    public ImageView brushIcon;
    public ImageView lassoIcon;
    public ImageView deselectIcon;
    public TextView brushText;
    public TextView lassoText;
    public TextView deselectText;

    public View overlayView;

    public TextView nextText;
    public EditText promptEditText;
    public RecyclerView resultsRecycler;
    public ConstraintLayout resultsLayout;
    public EditAppBarView resultsAppBar;
    public ImageView resultPreview;
    public RelativeLayout loadingLayout;
    public ObjectAnimator pulseAnimator;
    public ImageView historyButton;
    public ConstraintLayout promptLayout;
    /**
     * Recent prompts from `RecentStore`, handed to `historyHelper` as its items.
     */
    public ArrayList historyList;
    public PromptHistorySheet historyHelper;

    public AiFillAdapter resultAdapter;

    /**
     * Selection index the results adapter is reset to when the results panel is cancelled.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_fill);

        // Log View Event
        FirebaseAnalytics.getInstance(this).a(null, "fill_view");

        toolbar = findViewById(R.id.tt_action_bar);
        setSupportActionBar(toolbar);

        Drawable backArrowDrawable = getDrawable(R.drawable.abc_ic_ab_back_material);
        backArrowDrawable.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backArrowDrawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        canvas = findViewById(R.id.dc_marker);
        controlsLayout = findViewById(R.id.cl_controls);
        undoButton = findViewById(R.id.ib_undo);
        redoButton = findViewById(R.id.ib_redo);
        compareButton = findViewById(R.id.ib_compare);
        removeText = findViewById(R.id.tv_remove);
        saveText = findViewById(R.id.tv_save);
        detectGuideText = findViewById(R.id.tv_detect_guild);

        brushSizeSeekBar = findViewById(R.id.sb_brush_size);
        brushSizeText = findViewById(R.id.tx_brush_size);
        sizeLayout = findViewById(R.id.ll_size);

        brushLayout = findViewById(R.id.ll_brush);
        lassoLayout = findViewById(R.id.ll_lasso);
        deselectLayout = findViewById(R.id.ll_deselect);
        clearLayout = findViewById(R.id.ll_clear);

        brushIcon = findViewById(R.id.iv_brush);
        lassoIcon = findViewById(R.id.iv_lasso);
        deselectIcon = findViewById(R.id.iv_deselect);

        brushText = findViewById(R.id.tv_brush);
        lassoText = findViewById(R.id.tv_lasso);
        deselectText = findViewById(R.id.tv_deselect);

        overlayView = findViewById(R.id.vw_overlay);
        nextText = findViewById(R.id.tv_next);
        promptEditText = findViewById(R.id.et_prompt);
        resultsRecycler = findViewById(R.id.rv_filled_results);
        resultsLayout = findViewById(R.id.cl_filled_results);
        resultsAppBar = findViewById(R.id.ab_filled_results);
        resultPreview = findViewById(R.id.iv_result_preview);

        loadingLayout = findViewById(R.id.rl_loading);

        historyButton = findViewById(R.id.iv_history);
        promptLayout = findViewById(R.id.rl_prompt);

        // Restore the last used tool
        selectTool(RemoveCanvas.Tool.values()[RatingPrefs.getInstance().prefs.getInt("last_tool", 0)]);

        Intent i = getIntent();
        Uri imageUri = i.getParcelableExtra("data");

        // Determine subscription status and image request size
        String subscriptionStatus = BillingManager.getInstance().subscriptionStatus.getValue();
        // Only "no_subscription" and "unknown_subscription" get the 1920 limit. Any other status
        // value gets 3840.
        int requestSize = "no_subscription".equals(subscriptionStatus) || "unknown_subscription".equals(subscriptionStatus) ?
                1920 : 3840;

        // Asynchronously load the image
        ImageUtil.loadScaledInBackground(imageUri, requestSize, new ImageUtil.BitmapLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                canvas.setImageBitmap(bitmap);
                canvas.requestLayout();
                canvas.invalidate();

                canvas.setOnDrawListener(new RemoveCanvas.OnDrawListener() {
                    @Override
                    public void onDraw() {
                        // With no mask drawn, the save action replaces the remove action. With
                        // one, the remove action shows again.
                        if (canvas.isMaskEmpty()) {
                            removeText.setVisibility(View.GONE);
                            saveText.setVisibility(View.VISIBLE);
                        } else {
                            removeText.setVisibility(View.VISIBLE);
                            saveText.setVisibility(View.GONE);
                        }
                        // Runs after each drawing update, so the undo, redo and compare buttons
                        // follow the canvas history.
                        updateUndoRedoState();
                    }
                });

                canvas.setOnTouchDownListener(new RemoveCanvas.OnTouchDownListener() {
                    @Override
                    public void onTouchDown() {
                        // Hides the control bar for the length of each stroke. The touch-up
                        // listener below shows it again.
                        controlsLayout.setVisibility(View.GONE);
                    }
                });

                canvas.setOnTouchUpListener(new RemoveCanvas.OnTouchUpListener() {
                    @Override
                    public void onTouchUp() {
                        controlsLayout.setVisibility(View.VISIBLE);
                    }
                });

                canvas.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself first, so it runs once, on the first layout after the
                        // bitmap is set.
                        canvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Uses the same +10 offset as the seek bar listener, so both give one
                        // size. For example, progress 20 gives brush size 30.
                        int size = brushSizeSeekBar.getProgress() + 10;
                        canvas.setBrushSize(size);
                    }
                });
            }

            @Override
            public void onError() {
                Toaster.showLongToast(R.string.image_is_corrupted_or_in_unsupported_format);
                finish();
            }
        });

        // Each `AIFillClickListener` in this method gets a different code (0 to 9), which decides
        // what that click does. Reusing a code would give two views one action.
        undoButton.setOnClickListener(new AIFillClickListener(this, 0));
        redoButton.setOnClickListener(new AIFillClickListener(this, 5));
        compareButton.setOnTouchListener(new CompareTouchListener(this, 0));
        removeText.setOnClickListener(new AIFillClickListener(this, 6));
        saveText.setOnClickListener(new AIFillClickListener(this, 1));

        brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 gives the smallest brush, size 10. The label shows the offset value,
                // not the raw progress.
                int size = progress + 10;
                brushSizeText.setText(String.format("%d", size));
                canvas.setBrushSize(size);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Logged once per drag, at its start, not for every progress step.
                FirebaseAnalytics.getInstance(AIFillActivity.this).a(null, "fill_brush_size_change");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        brushLayout.setOnClickListener(new AIFillClickListener(this, 7));
        lassoLayout.setOnClickListener(new AIFillClickListener(this, 2));
        deselectLayout.setOnClickListener(new AIFillClickListener(this, 8));
        clearLayout.setOnClickListener(new AIFillClickListener(this, 3));

        nextText.setOnClickListener(new AIFillClickListener(this, 9));

        resultAdapter = new AiFillAdapter(results, this, this);
        resultsRecycler.setAdapter(resultAdapter);
        int spacing = getResources().getDimensionPixelSize(R.dimen.recycler_item_spacing);
        resultsRecycler.addItemDecoration(new SpacingItemDecoration(spacing));
        // Stays hidden until results are shown. The cancel action hides it again.
        resultsLayout.setVisibility(View.GONE);

        resultsAppBar.setOnClickListener(new FillCallback() {
            @Override
            public void onCancel() {
                // Puts the screen back into editing mode: the toolbar, prompt and controls show,
                // the results views hide, and the canvas takes touches again.
                FirebaseAnalytics.getInstance(AIFillActivity.this).a(null, "fill_cancel_click");

                toolbar.setVisibility(View.VISIBLE);
                nextText.setVisibility(View.VISIBLE);
                promptLayout.setVisibility(View.VISIBLE);

                resultsLayout.setVisibility(View.GONE);
                resultPreview.setVisibility(View.GONE);
                removeText.setVisibility(View.VISIBLE);
                controlsLayout.setVisibility(View.VISIBLE);

                canvas.setTouchable(true);

                if (resultAdapter != null) {
                    // Resets the highlight to the first item before the shared list is emptied.
                    resultAdapter.selectedPosition = DEFAULT_INDEX;
                    resultAdapter.notifyDataSetChanged();
                }
                results.clear();
            }

            @Override
            public void onDone() {
                // Log Done Click
                FirebaseAnalytics.getInstance(AIFillActivity.this).a(null, "fill_done_click");

                // Users who are not premium are sent to the billing screen, and no upscale request
                // is made.
                if (!app.ai.UserStatus.isPremium()) {
                    Intent intent = new Intent(AIFillActivity.this, BillingActivity.class);
                    startActivity(intent);
                    return;
                }

                toolbar.setVisibility(View.VISIBLE);
                nextText.setVisibility(View.VISIBLE);
                promptLayout.setVisibility(View.VISIBLE);

                // The overlay is made visible and clickable to take taps while the request runs.
                // `hideLoading` makes it non-clickable again.
                overlayView.setVisibility(View.VISIBLE);
                overlayView.setClickable(true);

                loadingLayout.setVisibility(View.VISIBLE);

                // Requires a non-empty result list with `selectedPosition` in range, or `get`
                // throws.
                FillItem selected = resultAdapter.items.get(resultAdapter.selectedPosition);

                Bitmap bitmap = canvas.getImageBitmap();
                Bitmap upscalePatch = selected.image;
                Bitmap upscaleMask = selected.mask;

                // The upscale request carries only the chosen patch and the full image size. The
                // full bitmap and the chosen mask go to the callback.
                Request request = new InpaintUpscaleRequest(
                        upscalePatch,
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        new CallbackAdapter(this, bitmap, upscaleMask),
                        new heartbeat.CallbackAdapter(this, 2));
                // Volley's policy: 15000 ms timeout, one retry, backoff multiplier 1. Volley
                // raises the timeout by timeout × multiplier per retry, so the retry waits up to
                // 30000 ms.
                request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1f));

                NotificationParams.getInstance().dispatchRequest(request);

                FirebaseAnalytics.getInstance(AIFillActivity.this).a(null, "upscale_inpaint_request");
            }
        });

        promptEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A trailing newline, such as the Enter key adds, is removed, the cursor goes to
                // the end and the keyboard closes, so the prompt stays on one line. `setText`
                // fires this watcher again, but the text no longer ends in a newline, so it stops
                // there.
                if (s.length() > 0 && s.charAt(s.length() - 1) == '\n') {
                    promptEditText.setText(s.subSequence(0, s.length() - 1));
                    promptEditText.setSelection(promptEditText.getText().length());
                    hideKeyboard();
                } else if (s.length() > 599) {
                    // Truncate to 599 characters
                    promptEditText.setText(s.subSequence(0, 599));
                    promptEditText.setSelection(promptEditText.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Retrieve prompt history
        historyList = RecentStore.getRecent(this);
        // An empty history only dims the button. Its click listener is still set below.
        if (historyList.isEmpty()) {
            historyButton.setAlpha(0.4f);
        }
        historyButton.setOnClickListener(new AIFillClickListener(this, 4));
        historyHelper = new PromptHistorySheet();
        historyHelper.items = historyList;
        // The sheet's adapter may not exist yet, so it is refreshed only when it does.
        RecyclerView.Adapter historyAdapter = historyHelper.adapter;
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }

        // Handle selection of a prompt from history
        historyHelper.listener = new DelegatingCallback(this, 1);

        // Pulsing alpha animation for the canvas
        PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0.0f, 1.0f),
                Keyframe.ofFloat(0.5f, 0.4f),
                Keyframe.ofFloat(1.0f, 1.0f));
        // Alpha goes from 1 down to 0.4 at the halfway point, then back to 1, over 1000 ms. It
        // repeats until `hideLoading` ends it.
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(canvas, alpha);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        AdManager.getInstance().clearInterstitial(this);
    }

    /**
     * Ends the pulse only if it is running, then hides the loading layout. The overlay stays
     * visible but no longer takes clicks.
     */
    public final void hideLoading() {
        if (pulseAnimator.isRunning()) {
            pulseAnimator.end();
        }
        loadingLayout.setVisibility(View.GONE);
        overlayView.setClickable(false);
    }

    /**
     * Reads the canvas image and the drawn mask, scales both down with the same 1280 limit, and
     * sends them with the prompt text. The result handler gets the scaled pair and the full-size
     * mask.
     */
    public final void sendFillRequest() {
        Bitmap bitmap = canvas.getImageBitmap();
        Bitmap mask = canvas.getMaskBitmap();

        // Downscale before sending
        Bitmap scaledBitmap = ImageUtil.scaleDown(bitmap, 1280);
        Bitmap scaledMask = ImageUtil.scaleDown(mask, 1280);

        Request request = new ReplaceRequest(
                scaledBitmap,
                scaledMask,
                promptEditText.getText().toString(),
                new TaskResultHandler(AIFillActivity.this, scaledBitmap, scaledMask, mask),
                new AIFillResponseListener(AIFillActivity.this));
        // Same retry policy as the upscale request: 15 s timeout and one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1f));
        NotificationParams.getInstance().dispatchRequest(request);

        // Log Replace Request
        FirebaseAnalytics.getInstance(AIFillActivity.this).a(null, "replace_request");

        // The overlay gets a click listener that does nothing, so taps on it are used up and do
        // not reach the views below.
        overlayView.setOnClickListener(new AIFillNoOpClickListener());
    }

    public final void hideKeyboard() {
        // The keyboard is hidden only when a view has focus. Otherwise the method does nothing.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * This does nothing when no image is loaded. A save error is shown to the user as a toast.
     */
    public final void saveImage() {
        // Log Click Save Image
        FirebaseAnalytics.getInstance(this).a(null, "ai_fill_save_click");

        if (canvas.getImageBitmap() == null) return;

        ImageUtil.saveToGalleryAsync(canvas.getImageBitmap(), new ImageUtil.UriResultListener() {
            @Override
            public void onSuccess(Uri imageUri) {
                // Runs on the save callback. Hides the save action and opens the save screen with
                // the stored image's Uri.
                saveText.setVisibility(View.GONE);

                Intent intent = new Intent(AIFillActivity.this, SaveActivity.class);
                intent.putExtra("data", imageUri);
                intent.putExtra("calling_activity", "RemoveActivity");
                startActivity(intent);
            }

            @Override
            public void onError(Exception e) {
                Toaster.showErrorToast(R.string.save_error);
            }
        });
    }

    /**
     * First sets the canvas mode, then makes all three tools look inactive, then highlights the
     * chosen one. Ordinals with no case below leave all three inactive and leave the size bar and
     * guide text as they were.
     */
    public final void selectTool(RemoveCanvas.Tool mode) {
        canvas.setMode(mode);

        int inactive = getResources().getColor(R.color.text_icon);
        int active = getResources().getColor(R.color.primary);

        brushIcon.setColorFilter(inactive);
        lassoIcon.setColorFilter(inactive);
        deselectIcon.setColorFilter(inactive);

        brushText.setTextColor(inactive);
        lassoText.setTextColor(inactive);
        deselectText.setTextColor(inactive);

        // Highlight the selected tool
        switch (mode.ordinal()) {
            // Brush (ordinal 0) and deselect (ordinal 3) show the size bar. Lasso (ordinal 1)
            // hides it and keeps its space.
            case 0:
                brushIcon.setColorFilter(active);
                brushText.setTextColor(active);
                sizeLayout.setVisibility(View.VISIBLE);
                detectGuideText.setVisibility(View.INVISIBLE);
                break;
            case 1:
                lassoIcon.setColorFilter(active);
                lassoText.setTextColor(active);
                sizeLayout.setVisibility(View.INVISIBLE);
                detectGuideText.setVisibility(View.INVISIBLE);
                break;
            case 3:
                deselectIcon.setColorFilter(active);
                deselectText.setTextColor(active);
                sizeLayout.setVisibility(View.VISIBLE);
                detectGuideText.setVisibility(View.INVISIBLE);
                break;
        }

        // Remember what tool the user last used
        if (mode == RemoveCanvas.Tool.BRUSH || mode == RemoveCanvas.Tool.LASSO || mode == RemoveCanvas.Tool.DETECT) {
            RatingPrefs.getInstance().prefs.edit().putInt("last_tool", mode.ordinal()).apply();
        }
    }

    /**
     * Buttons with nothing to act on are dimmed to 0.4 alpha, not hidden. Once made visible here,
     * a button stays visible.
     */
    public final void updateUndoRedoState() {
        if (canvas.canUndo()) {
            undoButton.setVisibility(View.VISIBLE);
            undoButton.setAlpha(1.0f);
        } else {
            undoButton.setAlpha(0.4f);
        }

        if (canvas.canRedo()) {
            redoButton.setVisibility(View.VISIBLE);
            redoButton.setAlpha(1.0f);
        } else {
            redoButton.setAlpha(0.4f);
        }

        if (canvas.canCompare()) {
            compareButton.setVisibility(View.VISIBLE);
            compareButton.setAlpha(1.0f);
        } else {
            compareButton.setAlpha(0.4f);
        }
    }

    @Override
    public final void onBackPressed() {
        BackConfirmDialog dialog = new BackConfirmDialog(AIFillActivity.this);
        dialog.show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The toolbar's up arrow opens the same confirmation dialog as the back key.
        if (itemId == android.R.id.home) {
            // Log Click Back
            FirebaseAnalytics.getInstance(this).a(null, "fill_back_click");

            BackConfirmDialog dialog = new BackConfirmDialog(AIFillActivity.this);
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 retries `saveImage` once the first permission is granted. An empty or
        // denied result shows a toast instead.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                Toaster.showLongToast(R.string.storage_permission_needed_to_save_image);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Redraws the results list in case the shared list changed while the activity was paused.
        if(resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    // The results bar's listener; the done request's callbacks reach the activity through it.
    public abstract class FillCallback implements EditAppBarView.EditAppBarListener {
        /**
         * Gives the anonymous results-bar listener a typed reference to the activity that owns it.
         */
        public final AIFillActivity activity = AIFillActivity.this;
    }
}
