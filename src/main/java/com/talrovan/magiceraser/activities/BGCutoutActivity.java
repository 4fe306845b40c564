/*
 * Screen for cutting the background out of an image passed in the intent's "data" Uri. The image
 * loads in the background with a size limit of 1920, or 3840 for subscribers, and is shown in a
 * BGCutoutCanvas. It is then uploaded at once to get a mask, while the canvas pulses. After a
 * successful load it builds a mutable mask, an initial mask and an undo/redo history seeded from
 * it. Only then does it attach the touch, button and seek-bar listeners, each handed this
 * activity. The brush mode set in applyMode drives both the canvas and the tool highlighting, and
 * saveBitmap writes results to the cache directory behind a FileProvider Uri.
 */
package com.talrovan.magiceraser.activities;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.ai.AdManager;
import app.ai.BillingManager;
import app.ai.NotificationParams;
import app.ai.SaliencyRequest;
import app.ai.TemplateLoader;
import app.ai.JobUploadRequest;
import app.callbacks.BGCutoutBrushSeekListener;
import app.callbacks.BGCutoutCanvasAdapter;
import app.callbacks.BGCutoutClickListener;
import app.callbacks.BGCutoutDrawAdapter;
import app.callbacks.BGCutoutGestureAdapter;
import app.callbacks.BGCutoutMaskResponseListener;
import app.callbacks.BGCutoutResponseListener;
import app.callbacks.BGCutoutToolClickListener;
import app.callbacks.BrushSizeLayoutListener;
import app.callbacks.CompareTouchListener;
import app.callbacks.ThemedActivity;
import app.fonts.ImageUtil;
import app.ui.dialog.BackConfirmDialog;

import com.talrovan.magiceraser.views.editbackground.BGCutoutCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.models.BGCutoutHistory;
import app.models.MaskSnapshot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

import util.Toaster;

import v89.talrovan.magiceraser.R;

/**
 * Fields are public, and every listener built in onCreate is given this activity, so these fields
 * are the state those listeners share.
 */
public class BGCutoutActivity extends ThemedActivity {

    /**
     * Mask as it stood right after loading; the first history entry is built from it.
     */
    public Bitmap initialMask;
    public Bitmap resultBitmap;

    public String imageUrl;

    public ImageButton undoButton;
    public ImageButton redoButton;
    public ImageButton compareButton;
    public LinearLayout controlsLayout;

    public View actionBarView;

    public SeekBar brushSizeSeekBar;

    /**
     * Mask snapshots for undo and redo; it stays null until the image has loaded, so nothing may
     * read it before onSuccess has run.
     */
    public BGCutoutHistory<MaskSnapshot> history;

    public BGCutoutCanvas canvas;
    /**
     * Infinite alpha pulse on the canvas, shown while a server request is pending.
     */
    public ObjectAnimator pulseAnimator;
    public View overlayView;

    public Toolbar toolbar;

    public LinearLayout sizeLayout;
    public TextView brushSizeText;

    public LinearLayout restoreLayout;
    public LinearLayout removeLayout;
    public TextView restoreText, removeText;
    public ImageView restoreIcon, removeIcon, resetIcon;


    public TextView nextText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutout);
        FirebaseAnalytics.getInstance(this).a(null,"remove_bg_view");

        toolbar = findViewById(R.id.tt_action_bar);

        Drawable upArrow = getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        canvas = findViewById(R.id.dc_marker);
        resetIcon = findViewById(R.id.iv_reset);
        actionBarView = findViewById(R.id.vw_action_bar);
        controlsLayout = findViewById(R.id.ll_controls);
        undoButton = findViewById(R.id.ib_undo);
        redoButton = findViewById(R.id.ib_redo);
        compareButton = findViewById(R.id.ib_compare);

        nextText = findViewById(R.id.tv_next);

        brushSizeSeekBar = findViewById(R.id.sb_brush_size);
        brushSizeText = findViewById(R.id.tx_brush_size);

        sizeLayout = findViewById(R.id.ll_size);
        restoreLayout = findViewById(R.id.ll_restore);
        removeLayout = findViewById(R.id.ll_remove);


        restoreText = findViewById(R.id.tv_restore);
        removeText = findViewById(R.id.tv_remove);

        restoreIcon = findViewById(R.id.iv_restore);
        removeIcon = findViewById(R.id.iv_remove);

        overlayView = findViewById(R.id.vw_overlay);

        // Alpha goes from 1 to 0.4 at the halfway point and back to 1, so each 1000 ms cycle dims
        // the canvas and restores it.
        Keyframe pulseAlpha1 = Keyframe.ofFloat(0f, 1f);
        Keyframe pulseAlpha2 = Keyframe.ofFloat(0.5f, .4f);
        Keyframe pulseAlpha3 = Keyframe.ofFloat(1f, 1f);

        PropertyValuesHolder pulseAlpha = PropertyValuesHolder.ofKeyframe("alpha", pulseAlpha1, pulseAlpha2, pulseAlpha3);

        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(canvas, pulseAlpha);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);


        final Uri imageUri = getIntent().getParcelableExtra("data");
        String subscriptionId = BillingManager.getInstance().subscriptionStatus.getValue();
        // Long-edge limit for loading: 1920 by default, raised to 3840 for a subscription.
        int cropSize = 1920;
        // Any status other than the two named strings counts as subscribed, including a null
        // status, since equals(null) is false.
        boolean hasSub = !"no_subscription".equals(subscriptionId) && !"unknown_subscription".equals(subscriptionId);
        if (hasSub)
            cropSize = 3840;
        // On success the image, mask and history are set up and the listeners attached; on failure
        // the screen closes.
        ImageUtil.loadScaledInBackground(imageUri, cropSize, new ImageUtil.BitmapLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                resultBitmap = bitmap;
                canvas.setImageBitmap(resultBitmap);
                // Editable copy of the canvas bitmap, a snapshot of it and a canvas drawing into the copy
                Bitmap source = canvas.alphaBitmap;
                // The working bitmap must be a mutable copy because maskCanvas draws into it.
                // The canvas has to be created after the copy, or it would target the wrong
                // bitmap.
                canvas.maskBitmap = source.copy(source.getConfig(), true);
                canvas.savedMask = Bitmap.createBitmap(canvas.maskBitmap);
                canvas.maskCanvas = new Canvas(canvas.maskBitmap);
                canvas.invalidate();
                // The initial mask and the first history entry are taken after the mask bitmap and
                // its canvas exist, so they hold the freshly loaded mask.
                initialMask = Bitmap.createBitmap(canvas.getMaskBitmap());
                history = new BGCutoutHistory<>(new MaskSnapshot(Bitmap.createBitmap(initialMask)));
                // The upload starts only once the canvas holds the loaded bitmap, because
                // uploadImage reads it from the canvas.
                uploadImage();
                // Listeners are attached only here, after history and the mask exist, so their
                // callbacks can use them; shared listener classes are told apart by their int
                // argument.
                canvas.getViewTreeObserver().addOnGlobalLayoutListener(new BrushSizeLayoutListener(BGCutoutActivity.this));
                canvas.setOnDrawListener(new BGCutoutCanvasAdapter(BGCutoutActivity.this));
                canvas.setOnTouchDownListener(new BGCutoutDrawAdapter(BGCutoutActivity.this));
                canvas.setOnTouchUpListener(new BGCutoutGestureAdapter(BGCutoutActivity.this));
                undoButton.setOnClickListener(new BGCutoutClickListener(BGCutoutActivity.this, 0));
                redoButton.setOnClickListener(new BGCutoutToolClickListener(BGCutoutActivity.this, 0));
                compareButton.setOnTouchListener(new CompareTouchListener(BGCutoutActivity.this, 1));
                nextText.setOnClickListener(new BGCutoutToolClickListener(BGCutoutActivity.this, 1));
                resetIcon.setOnClickListener(new BGCutoutClickListener(BGCutoutActivity.this, 1));
                brushSizeSeekBar.setOnSeekBarChangeListener(new BGCutoutBrushSeekListener(BGCutoutActivity.this));
                removeLayout.setOnClickListener(new BGCutoutToolClickListener(BGCutoutActivity.this, 2));
                restoreLayout.setOnClickListener(new BGCutoutClickListener(BGCutoutActivity.this, 2));
                TemplateLoader.loadTemplates(Toaster.getContext(), null);
            }

            @Override
            public void onError() {
                // A failed load shows a toast and closes the activity, so no listener is ever
                // attached.
                Toaster.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                finish();
            }

        });

        AdManager.getInstance().clearInterstitial(BGCutoutActivity.this);
    }


    /**
     * end() jumps the animator to its final keyframe, so the canvas is left at alpha 1 rather than
     * frozen mid-fade; the overlay then stops being clickable.
     */
    public final void stopOverlayPulse() {
        if (pulseAnimator.isRunning()) {
            pulseAnimator.end();
        }
        overlayView.setClickable(false);
    }


    /**
     * The overlay becomes clickable before the pulse starts, and the isRunning check keeps a
     * second call from restarting the cycle.
     */
    public final void startOverlayPulse() {
        overlayView.setClickable(true);
        if (!pulseAnimator.isRunning()) {
            pulseAnimator.start();
        }

    }

    /**
     * Starts the pulse, then sends the canvas image; the two listeners handle the reply, and the
     * pulse is stopped elsewhere through stopOverlayPulse.
     */
    public final void uploadImage() {
        startOverlayPulse();
        Bitmap bitmap = canvas.getImageBitmap();
        // The upload is always sized with 1920, whatever limit was used to load the image.
        Request request = new JobUploadRequest(bitmap, 1920, new BGCutoutResponseListener(this), new BGCutoutMaskResponseListener(this));
        // Volley's DefaultRetryPolicy: a 15000 ms timeout with one retry and multiplier 1, so the
        // retry waits 15000 + 15000 = 30000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        NotificationParams.getInstance().dispatchRequest(request);
        FirebaseAnalytics.getInstance(this).a(null,"upload_request");
    }

    /**
     * Asks for the cutout of the image at imageUrl, so imageUrl must be set before this is called;
     * it uses the same timeout and retry as the upload.
     */
    public final void requestCutout() {
        Request request = new SaliencyRequest(imageUrl, new BGCutoutMaskResponseListener(this), new BGCutoutResponseListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
        NotificationParams.getInstance().dispatchRequest(request);
        FirebaseAnalytics.getInstance(this).a(null,"cutout_request");
    }

    /**
     * Dims a button to 0.4 alpha when its action has nothing to act on. A button is made visible
     * the first time it becomes usable and is only dimmed afterwards, never hidden.
     */
    public final void updateButtonStates() {

        // Undo needs more than two entries: with exactly two it stays dimmed, with three it is
        // enabled.
        if (history.undoStack.size() > 2) {
            undoButton.setVisibility(View.VISIBLE);
            undoButton.setAlpha(1f);
        } else {
            undoButton.setAlpha(.4f);
        }

        if (history.redoStack.size() > 0) {
            redoButton.setVisibility(View.VISIBLE);
            redoButton.setAlpha(1f);
        } else {
            redoButton.setAlpha(.4f);
        }

        // This compares bitmap references, not pixels, so compare is enabled whenever the canvas
        // holds a different Bitmap object from the current history entry.
        if (canvas.getMaskBitmap() != history.current().mask) {
            compareButton.setVisibility(View.VISIBLE);
            compareButton.setAlpha(1f);
        } else {
            compareButton.setAlpha(.4f);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow does not finish the activity directly; it shows the same confirmation
        // dialog as the back key and consumes the event.
        switch (item.getItemId()) {
            case android.R.id.home:
                FirebaseAnalytics.getInstance(this).a(null,"remove_bg_back_click");
                new BackConfirmDialog(this).show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so back never closes the screen by itself; only the dialog can.
        new BackConfirmDialog(this).show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The animator repeats forever, so it is cancelled here to stop it from running on against
        // the canvas after the activity is gone.
        pulseAnimator.cancel();
    }

    /**
     * Passes the mode to the canvas, then updates the tool colours and the brush-size row to match
     * it.
     */
    public final void applyMode(BGCutoutCanvas.BrushMode mode) {
        canvas.setMode(mode);
        int iconColor = getResources().getColor(R.color.text_icon);
        int selectedColor = getResources().getColor(R.color.primary);
        // The cases use enum ordinals, so reordering BrushMode constants changes which tool is
        // highlighted; any ordinal above 2 leaves the controls unchanged.
        switch (mode.ordinal()) {
            case 0:
                // No brush: nothing highlighted, size hidden
                removeIcon.setColorFilter(iconColor);
                removeText.setTextColor(iconColor);
                restoreIcon.setColorFilter(iconColor);
                restoreText.setTextColor(iconColor);
                sizeLayout.setVisibility(View.GONE);
                break;
            case 2:
                // Remove brush highlighted
                removeIcon.setColorFilter(selectedColor);
                removeText.setTextColor(selectedColor);
                restoreIcon.setColorFilter(iconColor);
                restoreText.setTextColor(iconColor);
                sizeLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Restore brush highlighted
                removeIcon.setColorFilter(iconColor);
                removeText.setTextColor(iconColor);
                restoreIcon.setColorFilter(selectedColor);
                restoreText.setTextColor(selectedColor);
                sizeLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public static final int DEFAULT_INDEX = 0;
    /**
     * Writes the bitmap to a cache file named fileName and returns its content Uri, either as a
     * JPEG at quality 100 or as raw pixel bytes; an existing file with that name is overwritten.
     */
    public final Uri saveBitmap(Bitmap bitmap, String fileName, boolean isJpeg) throws IOException {
        final File cacheDir = this.getCacheDir();
        final File file = new File(cacheDir, fileName);
        // The Uri is built before any bytes are written. It only resolves if the provider declared
        // with this authority covers the cache directory, otherwise getUriForFile throws before
        // the file is touched.
        Uri tempFileUri = FileProvider.getUriForFile(Toaster.getContext(), "com.talrovan.magiceraser.fileprovider", file);
        Objects.requireNonNull(tempFileUri);
        if (isJpeg) {
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            return tempFileUri;
        }

        // The raw branch writes bare pixel bytes with no header, so any reader must already know
        // the width, height and config. A 100×50 ARGB_8888 bitmap has 400 row bytes and gives 400
        // × 50 = 20000 bytes.
        int rowByte = bitmap.getRowBytes();
        ByteBuffer byteBuffer = ByteBuffer.allocate(rowByte * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(byteBuffer);
        byte[] array = byteBuffer.array();
        // try-with-resources closes the stream even when the write fails, and the IOException is
        // passed on to the caller.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(array);
        }
        return tempFileUri;
    }
}
