/*
 * Runs the object-removal screen. It loads the chosen image at a requested width of 3840 for
 * subscribers or 1920 otherwise, shows it on a RemoveCanvas, and right away starts an upload so
 * later requests can send the canvas image id. Canvas events feed back into this class: drawing
 * toggles the remove/save labels and the undo/redo/compare buttons, touches hide and show the
 * controls, and detect taps queue a detect request. startUpload, startDetect and startInpaint each
 * build a request with the same retry policy, tag their result and error callbacks with a number,
 * and hand the request to the shared dispatcher. currentState and the detect point are the state
 * shared between the detect listener and those requests.
 */
package com.talrovan.magiceraser.activities;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ai.AdManager;
import app.ai.BillingManager;
import app.ai.InpaintRequest;
import app.ai.NotificationParams;
import app.ai.SegmentRequest;
import app.ai.JobUploadRequest;
import app.callbacks.RemoveClickListener;
import app.callbacks.RemoveErrorCallback;
import app.callbacks.RemoveResultCallback;
import app.callbacks.RemoveSaveCallback;
import app.callbacks.RemoveToolbarListener;
import app.callbacks.CheckedChangeDispatcher;
import app.callbacks.ThemedActivity;
import app.callbacks.TouchDispatcher;
import app.fonts.ImageUtil;
import app.fonts.RatingPrefs;
import app.ui.dialog.BackConfirmDialog;
import util.Toaster;

import com.talrovan.magiceraser.views.RemoveCanvas;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;

import v89.talrovan.magiceraser.R;

public class RemoveActivity extends ThemedActivity {

    public static final int NO_REQUEST = 0;

    public RemoveCanvas canvas;
    public ConstraintLayout controlsLayout;

    public ImageButton undoButton;
    public ImageButton redoButton;
    public ImageButton compareButton;
    public TextView removeText;
    public TextView saveText;

    public SwitchMaterial proSwitch;
    public SeekBar seekBar;
    public TextView brushSize;
    public TextView detectGuide;
    public LinearLayout sizeLayout;
    public LinearLayout brushLayout;
    public LinearLayout lassoLayout;
    public LinearLayout detectLayout;
    public LinearLayout deselectLayout;
    public LinearLayout clearLayout;
    public ImageView brushImage;
    public ImageView lassoImage;
    public ImageView detectImage;
    public ImageView deselectImage;
    public TextView brushText;
    public TextView lassoText;
    public TextView detectText;
    public TextView deselectText;
    public ObjectAnimator pulseAnimator;
    public View overlayView;
    public TextView nextText;

    /**
     * Progress marker for server work. It is set to 2 when the upload starts after loading and to
     * 4 when a detect tap is waiting. The detect listener reads 2 as "upload running" and then
     * starts nothing itself.
     */
    public int currentState;
    /**
     * Point of the last detect tap as reported by the canvas. It is kept in fields so that
     * startDetect can send it even when it runs later than the tap.
     */
    public int detectY;
    public int detectX;

    /**
     * startInpaint sets this whenever proEnabled is on, and nothing in this class clears it. One
     * pro run therefore marks the session, and the flag is forwarded to EditActivity as
     * processed_pro.
     */
    public boolean processedPro;
    /**
     * Sent as the pro flag of every InpaintRequest. onCreate turns it on for subscribers;
     * otherwise it starts false.
     */
    public boolean proEnabled;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove);
        FirebaseAnalytics.getInstance(this).a(null, "remove_view");
        Toolbar toolbar = findViewById(R.id.tt_action_bar);
        setSupportActionBar(toolbar);

        // SRC_ATOP recolors only the opaque pixels of the arrow, so its shape stays while it takes
        // the text_icon color.
        Drawable drawable = getDrawable(R.drawable.abc_ic_ab_back_material);
        drawable.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        canvas = findViewById(R.id.dc_marker);
        controlsLayout = findViewById(R.id.cl_controls);

        undoButton = findViewById(R.id.ib_undo);
        redoButton = findViewById(R.id.ib_redo);
        compareButton = findViewById(R.id.ib_compare);
        removeText = findViewById(R.id.tv_remove);
        saveText = findViewById(R.id.tv_save);

        proSwitch = findViewById(R.id.sw_pro);
        detectGuide = findViewById(R.id.tv_detect_guild);
        seekBar = findViewById(R.id.sb_brush_size);
        brushSize = findViewById(R.id.tx_brush_size);
        sizeLayout = findViewById(R.id.ll_size);
        brushLayout = findViewById(R.id.ll_brush);
        lassoLayout = findViewById(R.id.ll_lasso);
        detectLayout = findViewById(R.id.ll_detect);
        deselectLayout = findViewById(R.id.ll_deselect);
        clearLayout = findViewById(R.id.ll_clear);
        brushImage = findViewById(R.id.iv_brush);
        lassoImage = findViewById(R.id.iv_lasso);
        detectImage = findViewById(R.id.iv_detect);
        deselectImage = findViewById(R.id.iv_deselect);
        brushText = findViewById(R.id.tv_brush);
        lassoText = findViewById(R.id.tv_lasso);
        detectText = findViewById(R.id.tv_detect);
        deselectText = findViewById(R.id.tv_deselect);
        overlayView = findViewById(R.id.vw_overlay);
        nextText = findViewById(R.id.tv_next);

        // The tool is stored by enum ordinal. Reordering RemoveCanvas.Tool changes which tool comes back,
        // and a stored value past the end makes values() throw. With no stored value, the first
        // constant is used.
        int preferredMode = RatingPrefs.getInstance().prefs.getInt("last_tool", 0);
        setTool(RemoveCanvas.Tool.values()[preferredMode]);

        Uri data = getIntent().getParcelableExtra("data");
        // Any status other than the two non-subscribed strings counts as subscribed, including
        // null, because equals on a constant never matches null. Example: "no_subscription" gives
        // 1920, while null gives 3840.
        String subscriptionStatus = BillingManager.getInstance().subscriptionStatus.getValue();
        boolean isSubscribed = !"no_subscription".equals(subscriptionStatus)
                && !"unknown_subscription".equals(subscriptionStatus);
        int requestWidth = isSubscribed ? 3840 : 1920;

        // onError reports an unreadable image and closes
        // the screen, so nothing below runs without a bitmap.
        ImageUtil.loadScaledInBackground(data, requestWidth, new ImageUtil.BitmapLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // requestLayout makes the view measure again for the new bitmap's size, and
                // invalidate redraws it.
                canvas.setImageBitmap(bitmap);
                canvas.requestLayout();
                canvas.invalidate();
                // State 2 marks the upload started on the next line as running, so a detect tap
                // made during it does not start a second upload.
                currentState = 2;
                startUpload();
                canvas.setOnDrawListener(new RemoveCanvas.OnDrawListener()
                {
                    @Override
                    public void onDraw()
                    {
                        // update remove/save text
                        if (canvas.isMaskEmpty())
                        {
                            removeText.setVisibility(View.GONE);
                            saveText.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            removeText.setVisibility(View.VISIBLE);
                            saveText.setVisibility(View.GONE);
                        }
                        // update undo/redo/compare buttons states
                        updateButtonStates();
                    }
                });
                canvas.setOnDetectListener(new RemoveCanvas.OnDetectListener() {
                    @Override
                    public void onDetect(int x, int y) {
                        // startDetect sends the tapped point. As with remove,
                        // a running upload (state 2) starts the detect itself once it has the id.
                        detectX = x;
                        detectY = y;
                        // The overlay takes clicks and the canvas pulses while detection is
                        // pending; stopAnimation reverses both.
                        overlayView.setClickable(true);
                        pulseAnimator.start();
                        // The state is read before it is overwritten with 4. If an upload is
                        // running, only the state changes. Otherwise, a canvas with no image id
                        // yet gets a fresh upload first, and one that already has an id sends the
                        // detect at once.
                        boolean uploading = currentState == 2;
                        currentState = 4;
                        if (!uploading) {
                            if (canvas.getImageId() == null) startUpload(); else startDetect();
                        }
                    }
                });
                canvas.setOnTouchDownListener(new RemoveCanvas.OnTouchDownListener()
                {
                    @Override
                    public void onTouchDown()
                    {
                        // The controls are hidden for as long as a finger is down and shown again
                        // on touch up.
                        controlsLayout.setVisibility(View.GONE);
                    }
                });
                canvas.setOnTouchUpListener(new RemoveCanvas.OnTouchUpListener()
                {
                    @Override
                    public void onTouchUp()
                    {
                        controlsLayout.setVisibility(View.VISIBLE);
                    }
                });
                canvas.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the brush size is
                        // applied once, after the canvas has been laid out. The +10 matches the
                        // seek bar offset.
                        canvas.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        canvas.setBrushSize(seekBar.getProgress() + 10);
                    }
                });
            }

            @Override
            public void onError() {
                Toaster.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                finish();
            }

        });


        // The number passed with the activity selects the action inside the shared listener class.
        // For example, undo and save both use RemoveClickListener, with 0 and 2.
        undoButton.setOnClickListener(new RemoveClickListener(this, 0));
        redoButton.setOnClickListener(new RemoveToolbarListener(this, 1));
        compareButton.setOnTouchListener(new TouchDispatcher(this, 4));
        removeText.setOnClickListener(new RemoveToolbarListener(this, 2));
        saveText.setOnClickListener(new RemoveClickListener(this, 2));
        // ColorStateList uses the first state set that matches, so checked gets primary and every
        // unchecked state gets the inactive color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked state
                new int[]{-android.R.attr.state_checked}  // unchecked state
        };
        int[] colors = new int[]{
                androidx.core.content.ContextCompat.getColor(this, R.color.primary),
                androidx.core.content.ContextCompat.getColor(this, R.color.text_icon_inactive)
        };
        proSwitch.setTrackTintList(new ColorStateList(states, colors));
        proSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Show the new brush size and apply it to the canvas
                int brushSizeValue = progress + 10;
                brushSize.setText(String.format("%d", brushSizeValue));
                canvas.setBrushSize(brushSizeValue);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        brushLayout.setOnClickListener(new RemoveClickListener(this, 3));
        lassoLayout.setOnClickListener(new RemoveToolbarListener(this, 3));
        detectLayout.setOnClickListener(new RemoveClickListener(this, 4));
        deselectLayout.setOnClickListener(new RemoveToolbarListener(this, 4));
        clearLayout.setOnClickListener(new RemoveToolbarListener(this, 0));
        nextText.setOnClickListener(new RemoveClickListener(this, 1));
        // Subscribers, or a null status, start with pro on. setChecked here fires the listener
        // registered above whenever it changes the switch state.
        String subscriptionStatus2 = BillingManager.getInstance().subscriptionStatus.getValue();
        if (!("no_subscription".equals(subscriptionStatus2) || "unknown_subscription".equals(subscriptionStatus2)))
        {
            proEnabled = true;
            proSwitch.setChecked(true);
        }

        // Alpha goes 1 → 0.4 at the halfway point → 1, and repeats without end until stopAnimation
        // ends it. It is only started from the detect listener.
        PropertyValuesHolder keyframe1 = PropertyValuesHolder.ofKeyframe("alpha",
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.5f, 0.4f),
                Keyframe.ofFloat(1f, 1f));
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(canvas, keyframe1);
        pulseAnimator.setDuration(1000); // 500 ms to fade out, 500 ms to fade in
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        AdManager.getInstance().clearInterstitial(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Bitmap image = canvas.getImageBitmap();
                if (image != null) {
                    ImageUtil.saveToGalleryAsync(image, new RemoveSaveCallback(this));
                }
            } else {
                Toaster.showToast(R.string.storage_permission_needed_to_save_image);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sends the canvas image id together with the image and the drawn mask. proEnabled is read
     * both to mark processedPro and to set the request's pro flag, so the two always agree for
     * this call.
     */
    public final void startInpaint() {
        if (proEnabled) {
            processedPro = true;
        }
        Bitmap image = canvas.getImageBitmap();
        Bitmap mask = canvas.getMaskBitmap();
        Request request = new InpaintRequest(canvas.getImageId(), image, mask, proEnabled, new RemoveResultCallback(this, 0), new RemoveErrorCallback(this, 0));
        // 15000 ms timeout, one retry and a backoff multiplier of 1. The retry therefore waits
        // 15000 + 15000 × 1 = 30000 ms before the error callback fires.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        NotificationParams.getInstance().dispatchRequest(request);
        FirebaseAnalytics.getInstance(this).a(null, "inpaint_request");
    }

    public final void startUpload() {
        Bitmap image = canvas.getImageBitmap();
        // Callback number 1 belongs to the upload, as 0 belongs to inpaint and 2 to detect. The
        // shared result and error callback classes tell the three answers apart by it.
        Request request = new JobUploadRequest(image, 960, new RemoveResultCallback(this, 1), new RemoveErrorCallback(this, 1));
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        NotificationParams.getInstance().dispatchRequest(request);
        FirebaseAnalytics.getInstance(this).a(null, "upload_request");
    }

    public final void startDetect() {
        Bitmap image = canvas.getImageBitmap();
        // Callback index 2 marks detection results.
        Request request =  new SegmentRequest(canvas.getImageId(), image, detectX, detectY, new RemoveResultCallback(this, 2), new RemoveErrorCallback(this, 2));
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        NotificationParams.getInstance().dispatchRequest(request);
        FirebaseAnalytics.getInstance(this).a(null, "detect_request");
    }

    /**
     * Unavailable actions are dimmed to alpha 0.4 instead of hidden. The first time an action
     * becomes available its button is made visible, and the dim branches never hide it again.
     */
    public final void updateButtonStates() {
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

    /**
     * Every tool icon and label is first reset to the inactive color, then the chosen one is
     * highlighted. The size slider shows for brush and deselect, and the detect hint shows only
     * for detect.
     */
    public final void setTool(RemoveCanvas.Tool mode) {
        canvas.setMode(mode);
        int inactiveColor = getResources().getColor(R.color.text_icon);
        int activeColor = getResources().getColor(R.color.primary);
        brushImage.setColorFilter(inactiveColor);
        lassoImage.setColorFilter(inactiveColor);
        detectImage.setColorFilter(inactiveColor);
        deselectImage.setColorFilter(inactiveColor);

        brushText.setTextColor(inactiveColor);
        lassoText.setTextColor(inactiveColor);
        detectText.setTextColor(inactiveColor);
        deselectText.setTextColor(inactiveColor);

        switch (mode) {
            case BRUSH:
                brushImage.setColorFilter(activeColor);
                brushText.setTextColor(activeColor);
                sizeLayout.setVisibility(View.VISIBLE);
                detectGuide.setVisibility(View.INVISIBLE);
                break;
            case LASSO:
                lassoImage.setColorFilter(activeColor);
                lassoText.setTextColor(activeColor);
                sizeLayout.setVisibility(View.INVISIBLE);
                detectGuide.setVisibility(View.INVISIBLE);
                break;
            case DETECT:
                detectImage.setColorFilter(activeColor);
                detectText.setTextColor(activeColor);
                sizeLayout.setVisibility(View.INVISIBLE);
                detectGuide.setVisibility(View.VISIBLE);
                break;
            case DESELECT:
                deselectImage.setColorFilter(activeColor);
                deselectText.setTextColor(activeColor);
                sizeLayout.setVisibility(View.VISIBLE);
                detectGuide.setVisibility(View.INVISIBLE);
                break;
        }
        // DESELECT is not stored, so reopening the screen after using it restores the last of
        // brush, lasso or detect.
        if (mode == RemoveCanvas.Tool.BRUSH || mode == RemoveCanvas.Tool.LASSO || mode == RemoveCanvas.Tool.DETECT)
        {
            RatingPrefs.getInstance().prefs.edit().putInt("last_tool", mode.ordinal()).apply();
        }
    }

    /**
     * end() jumps the pulse to its last keyframe, alpha 1, so the canvas is left fully opaque. The
     * overlay stops taking clicks whether or not the animation was running.
     */
    public final void stopAnimation() {
        if (pulseAnimator.isRunning()) {
            pulseAnimator.end();
        }
        overlayView.setClickable(false);
    }

    /**
     * The system back press and the toolbar up arrow both open BackConfirmDialog instead of
     * leaving the screen directly.
     */
    @Override
    public final void onBackPressed() {
        BackConfirmDialog backConfirmDialog = new BackConfirmDialog(this);
        backConfirmDialog.show();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            FirebaseAnalytics.getInstance(this).a(null, "remove_back_click");
            BackConfirmDialog backConfirmDialog = new BackConfirmDialog(this);
            backConfirmDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the outcome of saving an image. On success it opens EditActivity with the saved
     * uri, this screen's name and whether a pro inpaint was used. On an IOException it only shows
     * an error toast and stays on this screen.
     */
    public static final class EditLaunchCallback implements ImageUtil.SaveListener {

        public final RemoveActivity activity;

        public EditLaunchCallback(RemoveActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onSuccess(Uri uri) {
            Intent intent = new Intent(activity, EditActivity.class);
            intent.putExtra("data", uri);
            intent.putExtra("calling_activity", "RemoveActivity");
            intent.putExtra("processed_pro", activity.processedPro);
            activity.startActivity(intent);
        }

        @Override
        public final void onError(IOException e) {
            Toaster.showErrorToast(R.string.save_error);
        }
    }
}
