/*
 * Hosts the background editor, where a subject cut out of a photo with a mask is placed on a
 * canvas whose backdrop can be changed with color, image and aspect-ratio panels, then saved as a
 * PNG. onCreate binds the views and gives each button a shared listener class, and it defers image
 * loading to a global-layout listener that gets the image URI, mask URI and size from the intent.
 * placeCutout builds the transparent subject bitmap, positions it on BGEditCanvas and stores the
 * first history entry, whose undo and redo stacks drive the button states. The three panel toggles
 * share one ConstraintSet, which slides a recycler and the preview bar on or off screen with an
 * animated transition. saveImage hands the canvas bitmap to a background executor and opens
 * SaveActivity with the resulting URI, and a granted storage permission re-runs it.
 */
package com.talrovan.magiceraser.activities;

import app.aigenerate.adapters.AspectRatioAdapter;
import app.aigenerate.adapters.ColorPaletteAdapter;
import app.aigenerate.adapters.BackgroundImageAdapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.Pair;
import android.util.Size;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.TemplateLoader;
import app.callbacks.BGEditClickListener;
import app.callbacks.BgEditLayoutListener;
import app.callbacks.BgImagesLoadedCallback;
import app.callbacks.BgSeekBarListener;
import app.callbacks.ThemedActivity;
import app.callbacks.TouchDispatcher;
import app.compat.DelegatingCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import app.fonts.ImageUtil;
import app.gesture.AspectRatioListener;
import app.gesture.BackgroundListener;
import app.gesture.ColorPickerHost;
import app.ui.dialog.BackConfirmDialog;

import decoration.SpacingItemDecoration;

import com.talrovan.magiceraser.utils.MaskUtil;
import com.talrovan.magiceraser.views.editbackground.BGEditCanvas;
import com.talrovan.magiceraser.views.editbackground.CutoutTouchListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.model.AspectRatioPreset;
import app.models.BackgroundImageItem;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import util.Toaster;

import v89.talrovan.magiceraser.R;

public class BGEditActivity extends ThemedActivity
        implements BackgroundListener, ColorPickerHost,
        AspectRatioListener, BGEditCanvas.SaveStateListener {
    /**
     * Static, so whatever is added here outlives any single instance of the activity.
     */
    public static ArrayList cache = new ArrayList<>();
    public int selectedTool;
    /**
     * Final and created in the constructor, so the list object itself is never replaced.
     */
    public final ArrayList tools;
    /**
     * Scratch set shared by the three panel toggles and hidePreviewBar; each toggle re-clones
     * rootLayout into it first, so constraints from an earlier toggle are not carried over.
     */
    public final ConstraintSet constraintSet = new ConstraintSet();
    public final ColorPaletteAdapter colorAdapter = new ColorPaletteAdapter(this);
    public final AspectRatioAdapter resizeAdapter = new AspectRatioAdapter(this);
    public BackgroundImageAdapter editController;
    /**
     * Registered in onCreate with a DelegatingCallback, which receives the result of any activity
     * started through it.
     */
    public androidx.activity.result.ActivityResultLauncher activityResultLauncher;

    public Bitmap sourceBitmap;
    public Bitmap previewBitmap;
    /**
     * Set by placeCutout to the cropped, masked subject, and also handed to the canvas as its
     * cutout bitmap.
     */
    public Bitmap resultBitmap;

    /**
     * Both this and defaultMode start as AspectRatioPreset.ORIGINAL in the constructor.
     */
    public AspectRatioPreset currentMode;
    public BackgroundImageItem workingState;

    public BackgroundImageItem backupState;
    public AspectRatioPreset defaultMode;
    /**
     * Starts as -1 by -1 rather than a real size until something assigns it.
     */
    public Size previewSize;
    /**
     * This and initialPair both start as the first entry of the color palette, set at the end of
     * onCreate.
     */
    public Pair<Integer, Integer> selectedPair;

    public Pair<Integer, Integer> initialPair;
    public LinearLayout resizeButtonLayout;

    public LinearLayout colorButtonLayout;

    public LinearLayout imageButtonLayout;

    public RecyclerView imageRecycler;

    public RecyclerView colorRecycler;
    public RecyclerView resizeRecycler;
    public TextView currentToolLabel;

    public ConstraintLayout rootLayout;
    public ImageView cancelButton;

    public ImageView confirmButton;

    public ImageButton undoButton;
    public ImageButton redoButton;

    public ImageButton compareButton;

    public float lastScale;
    public ConstraintLayout undoRedoBar;
    public Toolbar toolbar;
    public SeekBar seekBar;

    public TextView seekBarValueText;
    public TextView saveText;
    public BGEditCanvas canvasView;

    public ImageView restoreImage;

    public LinearLayout seekBarLayout;
    public View toolHeightView;

    public BGEditActivity() {
        // Fields that depend on no view are set here; views are only bound after setContentView in
        // onCreate.
        defaultMode = currentMode = AspectRatioPreset.ORIGINAL;
        tools = new ArrayList<>();
        previewSize = new Size(-1, -1);
    }

    /**
     * Shows the color list by pinning its bottom to the screen bottom, with the preview bar
     * stacked on top of it. Hides it by pinning its top to the screen bottom, which pushes it just
     * below the visible area. Either way the seek bar panel is closed and the move is animated
     * over 350 ms.
     */
    public final void setColorPanelVisible(boolean show) {
        // Starting from the live constraints means only the panel and preview bar change, and
        // every other view stays where it is.
        constraintSet.clone(rootLayout);
        if (show) {
            FirebaseAnalytics.getInstance(this).a(null, "edit_bg_edit_color_view");
            constraintSet.connect(R.id.rv_colors, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            // The old top link must be cleared, or the list would keep both anchors and stay
            // stretched or centred between them.
            constraintSet.clear(R.id.rv_colors, ConstraintSet.TOP);
            constraintSet.connect(R.id.ll_preview_bar, ConstraintSet.BOTTOM, R.id.rv_colors, ConstraintSet.TOP);
            constraintSet.clear(R.id.ll_preview_bar, ConstraintSet.TOP);
        } else {
            constraintSet.connect(R.id.rv_colors, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.clear(R.id.rv_colors, ConstraintSet.BOTTOM);
            // Only changes constraintSet; it is applied to the layout below together with the
            // panel change.
            hidePreviewBar();
        }
        hideSeekBarPanel();
        final ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(350L);
        changeBounds.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        // The transition has to begin before applyTo so it records the old bounds and animates to
        // the new ones; the other order would snap with no animation.
        TransitionManager.beginDelayedTransition(this.rootLayout, changeBounds);
        this.constraintSet.applyTo(this.rootLayout);
        // Removes any set stored on the layout, so later layouts use the parameters just applied.
        this.rootLayout.setConstraintSet(null);
        this.rootLayout.requestLayout();
    }

    /**
     * Same slide-in and slide-out scheme as the color panel, for the background image list. Unlike
     * the color and resize toggles, it leaves the seek bar panel as it is.
     */
    public final void setImagePanelVisible(boolean show) {
        constraintSet.clone(rootLayout);
        if (show) {
            FirebaseAnalytics.getInstance(this).a(null, "edit_bg_edit_image_view");
            constraintSet.connect(R.id.rv_image, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.clear(R.id.rv_image, ConstraintSet.TOP);
            constraintSet.connect(R.id.ll_preview_bar, ConstraintSet.BOTTOM, R.id.rv_image, ConstraintSet.TOP);
            constraintSet.clear(R.id.ll_preview_bar, ConstraintSet.TOP);
        } else {
            constraintSet.connect(R.id.rv_image, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.clear(R.id.rv_image, ConstraintSet.BOTTOM);
            hidePreviewBar();
        }
        final ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(350L);
        changeBounds.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        TransitionManager.beginDelayedTransition(this.rootLayout, changeBounds);
        this.constraintSet.applyTo(this.rootLayout);
        this.rootLayout.setConstraintSet(null);
        this.rootLayout.requestLayout();
    }

    /**
     * Same scheme for the aspect-ratio list, and like the color toggle it also closes the seek bar
     * panel.
     */
    public final void setResizePanelVisible(boolean show) {
        constraintSet.clone(rootLayout);
        if (show) {
            FirebaseAnalytics.getInstance(this).a(null, "edit_bg_edit_resize_view");
            constraintSet.connect(R.id.rv_resize, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.clear(R.id.rv_resize, ConstraintSet.TOP);
            constraintSet.connect(R.id.ll_preview_bar, ConstraintSet.BOTTOM, R.id.rv_resize, ConstraintSet.TOP);
            constraintSet.clear(R.id.ll_preview_bar, ConstraintSet.TOP);
        } else {
            constraintSet.connect(R.id.rv_resize, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.clear(R.id.rv_resize, ConstraintSet.BOTTOM);
            hidePreviewBar();
        }
        hideSeekBarPanel();
        final ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(350L);
        changeBounds.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        TransitionManager.beginDelayedTransition(this.rootLayout, changeBounds);
        this.constraintSet.applyTo(this.rootLayout);
        this.rootLayout.setConstraintSet(null);
        this.rootLayout.requestLayout();
    }

    /**
     * Undo needs more than one entry, because the bottom entry is the state saved when the cutout
     * is placed, so one entry means there is nothing to go back to. Dimming only changes alpha to
     * 0.4; the buttons stay visible and keep their listeners.
     */
    public final void updateUndoRedoButtons() {
        boolean canUndo = BGEditActivity.this.canvasView.history.undoStack.size() > 1;
        if (canUndo) {
            this.undoButton.setVisibility(View.VISIBLE);
            this.undoButton.setAlpha(1.0f);
        } else {
            this.undoButton.setAlpha(0.4f);
        }
        boolean canRedo = !BGEditActivity.this.canvasView.history.redoStack.isEmpty();
        if (canRedo) {
            this.redoButton.setVisibility(View.VISIBLE);
            this.redoButton.setAlpha(1.0f);
        } else {
            this.redoButton.setAlpha(0.4f);
        }
    }

    /**
     * Binds every view, wires the toolbar and buttons, requests the background templates and sets
     * up the color list and seek bar. Image loading waits for the canvas layout listener, and the
     * activity-result launcher is registered here.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_background);
        FirebaseAnalytics.getInstance(this).a(null, "edit_bg_edit_view");
        resizeButtonLayout = findViewById(R.id.ll_resize);
        colorButtonLayout = (LinearLayout) findViewById(R.id.ll_color);
        imageButtonLayout = (LinearLayout) findViewById(R.id.ll_image);
        imageRecycler = (RecyclerView) findViewById(R.id.rv_image);
        colorRecycler = (RecyclerView) findViewById(R.id.rv_colors);
        resizeRecycler = (RecyclerView) findViewById(R.id.rv_resize);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        currentToolLabel = (TextView) findViewById(R.id.tv_current_tool);
        rootLayout = (ConstraintLayout) findViewById(R.id.cl_root);
        cancelButton = (ImageView) findViewById(R.id.cancel);
        confirmButton = (ImageView) findViewById(R.id.confirm);
        undoButton = (ImageButton) findViewById(R.id.ib_undo);
        redoButton = (ImageButton) findViewById(R.id.ib_redo);
        compareButton = (ImageButton) findViewById(R.id.ib_compare);
        undoRedoBar = (ConstraintLayout) findViewById(R.id.redo_undo_bar);
        toolbar = (Toolbar) findViewById(R.id.tt_action_bar);
        seekBarValueText = (TextView) findViewById(R.id.tv_seekbar_value);
        saveText = (TextView) findViewById(R.id.tv_save);
        canvasView = (BGEditCanvas) findViewById(R.id.dc_marker);
        restoreImage = (ImageView) findViewById(R.id.iv_restore);
        seekBarLayout = (LinearLayout) findViewById(R.id.ll_seekbar);
        toolHeightView = findViewById(R.id.tool_height);
        setSupportActionBar(toolbar);
        // The stock back arrow is tinted with the text_icon color before being set as the home
        // indicator.
        final Drawable upArrow = getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Every button shares BGEditClickListener, and the integer passed in tells the listener
        // which action to run.
        saveText.setOnClickListener(new BGEditClickListener(this, 0));
        undoButton.setOnClickListener(new BGEditClickListener(this, 2));
        redoButton.setOnClickListener(new BGEditClickListener(this, 6));
        // The compare button reacts to touch events rather than clicks, so it can respond both to
        // the press and to the release.
        compareButton.setOnTouchListener(new TouchDispatcher(this, 1));
        restoreImage.setOnClickListener(new BGEditClickListener(this, 7));
        cancelButton.setOnClickListener(new BGEditClickListener(this, 5));
        confirmButton.setOnClickListener(new BGEditClickListener(this, 1));
        resizeButtonLayout.setOnClickListener(new BGEditClickListener(this, 3));
        colorButtonLayout.setOnClickListener(new BGEditClickListener(this, 8));
        imageButtonLayout.setOnClickListener(new BGEditClickListener(this, 4));
        // BgImagesLoadedCallback receives the background templates and holds a reference to this
        // activity.
        TemplateLoader.loadTemplates(this, new BgImagesLoadedCallback(this));
        resizeRecycler.setAdapter(resizeAdapter);
        final ConstraintSet initialSet = new ConstraintSet();
        initialSet.clone(rootLayout);
        colorRecycler.setAdapter(colorAdapter);
        final int itemSpacing = getResources().getDimensionPixelSize(R.dimen.recycler_item_spacing);
        // Adds equal spacing between color swatches, using the recycler_item_spacing dimension in
        // pixels.
        colorRecycler.addItemDecoration(new SpacingItemDecoration(itemSpacing));
        seekBar.setOnSeekBarChangeListener(new BgSeekBarListener(this));
        final Uri imageUri = getIntent().getParcelableExtra("org_image");
        final Uri maskUri = getIntent().getParcelableExtra("mask_image");
        // Width and height default to 0 when the extras are missing, and the layout listener
        // receives them as they are.
        final int width = getIntent().getIntExtra("org_width", 0);
        final int height = getIntent().getIntExtra("org_height", 0);
        final ViewTreeObserver viewTreeObserver = canvasView.getViewTreeObserver();
        final BgEditLayoutListener listener = new BgEditLayoutListener(this, width, height, imageUri, maskUri);
        // A global-layout listener fires once the canvas has been measured, before which its width
        // and height are still 0, so the bitmaps are prepared only when there is a real size to
        // fit.
        viewTreeObserver.addOnGlobalLayoutListener(listener);
        // Activity-result launchers must be registered before the activity is started, which
        // registering in onCreate satisfies.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DelegatingCallback(this, 2));
        // Needs a non-empty palette; with no colors, get(0) throws and onCreate fails.
        initialPair = selectedPair = (Pair) colorAdapter.colors.get(0);
    }

    /**
     * Cuts the masked subject out of the source image and places it on the canvas.
     */
    public static void placeCutout(final BGEditActivity activity, final Bitmap sourceBitmap, final Bitmap maskBitmap) {
        // Copying into an opaque RGB_565 bitmap drops any alpha the source had, so only the mask
        // decides what becomes transparent.
        final Bitmap rgbBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.RGB_565);
        new Canvas(rgbBitmap).drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
        final Rect rect = MaskUtil.cutout(maskBitmap);
        // The rect is treated as inclusive on both ends, hence +1; for example left 10 and right
        // 19 give a width of 10 pixels.
        final Bitmap cutoutBitmap = Bitmap.createBitmap(rect.right - rect.left + 1, rect.bottom - rect.top + 1, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(cutoutBitmap);
        // Offsets the draw by the rect's corner, so pixel (left, top) of the source lands at (0,
        // 0) of the crop.
        canvas.drawBitmap(rgbBitmap, (float) (-rect.left), (float) (-rect.top), null);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT erases destination pixels in proportion to the mask's alpha: where the mask
        // alpha is 255 the pixel is removed, and where it is 0 the pixel is kept.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(maskBitmap, (float) (-rect.left), (float) (-rect.top), paint);
        activity.resultBitmap = cutoutBitmap;
        // The rect's centre minus half the crop size gives its left and top edges in source
        // pixels. For example, left 10 and right 19 give centre 14.5 and half-width 5, so x is 9.5
        // times displayScale.
        final float centerX = (rect.left + rect.right) / 2.0f;
        final float halfWidth = activity.resultBitmap.getWidth() / 2.0f;
        final float centerY = (rect.top + rect.bottom) / 2.0f;
        final float halfHeight = activity.resultBitmap.getHeight() / 2.0f;
        final BGEditCanvas editCanvas = activity.canvasView;
        final Bitmap bitmap = (editCanvas.cutoutBitmap = activity.resultBitmap);
        editCanvas.currentRotation = 0.0f;
        editCanvas.cutoutView.setImageBitmap(bitmap);
        // Layout size and position are both multiplied by displayScale, turning source pixels into
        // canvas view pixels.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Math.round(editCanvas.cutoutBitmap.getWidth() * editCanvas.displayScale), Math.round(editCanvas.cutoutBitmap.getHeight() * editCanvas.displayScale));
        editCanvas.cutoutView.setLayoutParams(layoutParams);
        editCanvas.cutoutView.requestLayout();
        // A pivot at the top-left makes scaling and rotation grow from the corner whose position
        // was just set.
        editCanvas.cutoutView.setPivotX(0.0f);
        editCanvas.cutoutView.setPivotY(0.0f);
        editCanvas.cutoutView.setX((centerX - halfWidth) * editCanvas.displayScale);
        editCanvas.cutoutView.setY((centerY - halfHeight) * editCanvas.displayScale);
        editCanvas.cutoutView.setOnTouchListener(new CutoutTouchListener(editCanvas));
        editCanvas.invalidate();
        // Records the starting position, pivot, rotation and scale on the canvas as initial
        // values, after the view has been placed.
        editCanvas.initialX = editCanvas.cutoutView.getX();
        editCanvas.initialY = editCanvas.cutoutView.getY();
        editCanvas.initialPivotY = editCanvas.cutoutView.getPivotY();
        editCanvas.initialPivotX = editCanvas.cutoutView.getPivotX();
        editCanvas.initialRotation = 0.0f;
        editCanvas.initialScale = editCanvas.cutoutView.getScaleX();
        // Pushes the first history entry; updateUndoRedoButtons then sees one undo entry and keeps
        // undo dimmed.
        activity.canvasView.saveState();
        activity.canvasView.invalidate();
        activity.canvasView.requestLayout();
        // The save listener is attached after that first save, and the buttons are refreshed
        // directly on the next line.
        activity.canvasView.setSaveStateListener(activity);
        activity.updateUndoRedoButtons();
    }

    @Override
    public final void onBackPressed() {
        // Every back press shows the confirmation dialog and never calls super, so back alone does
        // not finish the activity.
        new BackConfirmDialog(this).show();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Items other than home go to the default handling; home falls through to the same path as
        // the back button.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        FirebaseAnalytics.getInstance(this).a(null, "edit_bg_edit_back_click");
        onBackPressed();
        return true;
    }

    /**
     * Takes the canvas bitmap on the calling thread, then a single-thread executor writes it as
     * PNG through HandoffRunnable and reports back through the listener.
     */
    public final void saveImage() {
        // The loading state is cleared in onSuccess and onError.
        this.canvasView.setLoading(true);
        final Bitmap imageBitmap = canvasView.getImageBitmap();
        final Bitmap.CompressFormat png = android.graphics.Bitmap.CompressFormat.PNG;

        final ImageUtil.UriResultListener listener = new ImageUtil.UriResultListener() {
            @Override
            public final void onError(Exception ex) {
                BGEditActivity.this.canvasView.setLoading(false);
                Toaster.showErrorToast(R.string.save_error);
            }

            @Override
            public final void onSuccess(Uri uri) {
                // On success, SaveActivity gets the URI, the PNG mime type and the name of the
                // calling activity as extras.
                BGEditActivity.this.canvasView.setLoading(false);
                final Intent intent = new Intent(BGEditActivity.this, SaveActivity.class);
                intent.putExtra("data", uri);
                intent.putExtra("mimeType", "image/png");
                intent.putExtra("calling_activity", "BGEditActivity");
                BGEditActivity.this.startActivity(intent);
            }
        };
        Executors.newSingleThreadExecutor().submit(new app.runnables.HandoffRunnable(imageBitmap, png, listener, 4));
    }

    /**
     * Moves the preview bar below the screen edge in constraintSet only; callers must clone first
     * and apply afterward, as the panel toggles do.
     */
    public final void hidePreviewBar() {
        constraintSet.connect(R.id.ll_preview_bar, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.clear(R.id.ll_preview_bar, ConstraintSet.BOTTOM);
    }

    public final void hideSeekBarPanel() {
        // INVISIBLE keeps the spacer's room in the layout, while GONE removes the seek bar row
        // altogether.
        toolHeightView.setVisibility(View.INVISIBLE);
        seekBarLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Request code 1 is the storage request for saving. An empty result array, as when the
        // request is interrupted, counts as denied.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.saveImage();
            } else {
                Toaster.showToast(R.string.storage_permission_needed_to_save_image);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
