/*
 * Builds the background editor's preview from child views and turns it into the final picture.
 * fitFrame sizes frameView to the checkerboard bitmap scaled to fit the view, and frameView stacks
 * the background, the cut-out and the compare view; displayScale links its screen pixels to
 * picture pixels. currentState reads the cut-out view's transform back into picture pixels,
 * placeCutout writes a state onto the view, and saveState, refresh and applyState move states in
 * and out of the history. getImageBitmap redraws the same arrangement at full picture size.
 */
package com.talrovan.magiceraser.views.editbackground;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Stack;

import app.models.BGEditState;

/**
 * Canvas of the background editor. A frame, fitted and centred in the view, shows the picture
 * being made: a background (the checkerboard for none, a colour, or an image that can be blurred)
 * with the cut-out over it, which CutoutTouchListener moves, scales and rotates. The frame's views
 * are in screen pixels, displayScale screen pixels to a picture pixel; the states of the undo
 * history are in picture pixels.
 */
public class BGEditCanvas extends RelativeLayout {

    /**
     * Told after each saved state.
     */
    public interface SaveStateListener {
        void updateUndoRedoButtons();
    }

    /**
     * The bottom undo state is the first one saved, which undo never pops.
     */
    public static final class History {
        public final Stack<BGEditState> undoStack = new Stack<>();
        public final Stack<BGEditState> redoStack = new Stack<>();
    }

    public final History history = new History();
    public SaveStateListener saveStateListener;

    public final RelativeLayout frameView;
    public final ImageView backgroundView;
    public final ImageView cutoutView;
    public final ImageView originalView;
    public final ProgressBar loadingView;

    // The checkerboard; its size is the size of the picture being made.
    public Bitmap emptyBackground;
    /**
     * One of the BGEditState background constants. It picks which of backgroundColor and
     * backgroundImage is shown, and the other values are kept so states can return to them.
     */
    public int backgroundType = BGEditState.BACKGROUND_NONE;
    public int backgroundColor;
    public Bitmap backgroundImage;
    // The background image's blur, 0 for none up to 10.
    public float blur;
    public Bitmap cutoutBitmap;
    public Bitmap originalBitmap;

    public float displayScale = 1.0f;
    /**
     * Mirrors the cut-out view's rotation as last placed from a state.
     */
    public float currentRotation;
    // Where BGEditActivity.placeCutout first put the cut-out, in screen pixels.
    public float initialX, initialY, initialPivotX, initialPivotY, initialRotation, initialScale;

    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BGEditCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameView = new RelativeLayout(context);
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cutoutView = new ImageView(context);
        cutoutView.setScaleType(ImageView.ScaleType.FIT_XY);
        originalView = new ImageView(context);
        originalView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        originalView.setVisibility(View.GONE);
        // Added in drawing order: the cut-out over the background, and the compare view over both.
        frameView.addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frameView.addView(cutoutView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        frameView.addView(originalView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Zero size until fitFrame sets it from the picture's size; centring splits the spare room
        // evenly around the frame.
        LayoutParams frameParams = new LayoutParams(0, 0);
        frameParams.addRule(CENTER_IN_PARENT);
        addView(frameView, frameParams);

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(CENTER_IN_PARENT);
        addView(loadingView, loadingParams);
    }

    public void setSaveStateListener(SaveStateListener listener) {
        saveStateListener = listener;
    }

    /**
     * Sets the checkerboard, and with it the size of the picture; a cut-out already placed keeps
     * its place relative to the centre.
     */
    public void setEmptyBackgroundImage(Bitmap bitmap) {
        // The geometry is read in picture pixels before anything changes, using the old
        // checkerboard and scale.
        BGEditState geometry = cutoutBitmap == null ? null : currentState();
        if (geometry != null && emptyBackground != null) {
            // Shifting by half the size change keeps the offset from the centre: a 1000-wide
            // picture replaced by a 1200-wide one moves the cut-out 100 pixels right.
            geometry.x += (bitmap.getWidth() - emptyBackground.getWidth()) / 2f;
            geometry.y += (bitmap.getHeight() - emptyBackground.getHeight()) / 2f;
        }
        emptyBackground = bitmap;
        // Uses the current view size. Before layout it does nothing, and the requestLayout below
        // lets onMeasure fit the frame.
        fitFrame(getWidth(), getHeight());
        if (geometry != null) {
            // Placed again with a displayScale that may have changed.
            placeCutout(geometry);
        }
        refreshBackground();
        requestLayout();
    }

    /**
     * The picture as it was, shown over the canvas while compare is held.
     */
    public void setOriginalBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        originalView.setImageBitmap(bitmap);
    }

    /**
     * Fills the background with a colour (not the view's own background).
     */
    @Override
    public void setBackgroundColor(int color) {
        // The image and blur are kept, so a later state can switch back to them.
        backgroundType = BGEditState.BACKGROUND_COLOR;
        backgroundColor = color;
        refreshBackground();
    }

    /**
     * A new background picture starts unblurred, as the adjustment bar is set back to 0 for it.
     */
    public void setBackgroundImage(Bitmap bitmap) {
        backgroundType = BGEditState.BACKGROUND_IMAGE;
        backgroundImage = bitmap;
        blur = 0;
        refreshBackground();
    }

    /**
     * No background: the checkerboard shows, and the saved picture is transparent there.
     */
    public void clearBackground() {
        backgroundType = BGEditState.BACKGROUND_NONE;
        refreshBackground();
    }

    /**
     * Sets the blur of the background image, 0 to 10.
     */
    public void setBlur(float value) {
        blur = value;
        refreshBackground();
    }

    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Pushes the canvas as it is onto the undo history; redo is dropped.
     */
    public void saveState() {
        // States hold references to the bitmaps, not copies, so those bitmaps must stay unchanged
        // while they are in the history.
        history.undoStack.push(currentState());
        history.redoStack.clear();
        if (saveStateListener != null) {
            saveStateListener.updateUndoRedoButtons();
        }
    }

    /**
     * Keeps what a tool panel changed: saved as a state when it differs from the newest one.
     */
    public void refresh() {
        // An empty history always gets its first state here. After that, a state is saved only
        // when something differs, so a panel that changed nothing adds no step.
        if (history.undoStack.isEmpty() || !sameState(currentState(), history.undoStack.peek())) {
            saveState();
        }
        invalidate();
    }

    public void applyState(BGEditState state) {
        if (state == null) {
            return;
        }
        // A reference comparison: the frame is refitted only when the state has a different
        // checkerboard.
        if (state.emptyBackground != emptyBackground) {
            emptyBackground = state.emptyBackground;
            fitFrame(getWidth(), getHeight());
            requestLayout();
        }
        backgroundType = state.backgroundType;
        backgroundColor = state.backgroundColor;
        backgroundImage = state.backgroundImage;
        blur = state.blur;
        // Without a cut-out bitmap there is nothing to size the view from, so its geometry is left
        // alone.
        if (cutoutBitmap != null) {
            placeCutout(state);
        }
        refreshBackground();
        invalidate();
    }

    public BGEditState currentState() {
        BGEditState state = new BGEditState();
        state.emptyBackground = emptyBackground;
        state.backgroundType = backgroundType;
        state.backgroundColor = backgroundColor;
        state.backgroundImage = backgroundImage;
        state.blur = blur;
        // View position divided by displayScale gives picture pixels: a view x of 150 at scale 0.5
        // becomes 300.
        state.x = cutoutView.getX() / displayScale;
        state.y = cutoutView.getY() / displayScale;
        // The view's size already includes displayScale, so its scale is stored as it is;
        // placeCutout always sets the X and Y scales equal.
        state.scale = cutoutView.getScaleX();
        state.rotation = cutoutView.getRotation();
        return state;
    }

    public static boolean sameState(BGEditState a, BGEditState b) {
        // Bitmaps are compared by reference and floats exactly, so any drag, even by a fraction of
        // a pixel, counts as a change.
        return a.emptyBackground == b.emptyBackground && a.backgroundType == b.backgroundType
                && a.backgroundColor == b.backgroundColor && a.backgroundImage == b.backgroundImage
                && a.blur == b.blur && a.x == b.x && a.y == b.y && a.scale == b.scale && a.rotation == b.rotation;
    }

    /**
     * The picture at full size: the background, then the cut-out as placed.
     */
    public Bitmap getImageBitmap() {
        // With no background, the result stays transparent wherever the cut-out doesn't cover it.
        Bitmap result = Bitmap.createBitmap(emptyBackground.getWidth(), emptyBackground.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (backgroundType == BGEditState.BACKGROUND_COLOR) {
            canvas.drawColor(backgroundColor);
        } else if (backgroundType == BGEditState.BACKGROUND_IMAGE && backgroundImage != null) {
            // Centre-cropped, as backgroundView shows it.
            Bitmap image = blurred(backgroundImage);
            Matrix matrix = new Matrix();
            // Taking the larger ratio makes the image cover the whole result: a 1000 x 500 image
            // on a 2000 x 2000 result scales by 4 and is shifted left by 1000 to centre it.
            float scale = Math.max((float) result.getWidth() / image.getWidth(), (float) result.getHeight() / image.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((result.getWidth() - image.getWidth() * scale) / 2f, (result.getHeight() - image.getHeight() * scale) / 2f);
            canvas.drawBitmap(image, matrix, bitmapPaint);
        }
        if (cutoutBitmap != null) {
            BGEditState state = currentState();
            // This is the same order as the view's transform with its pivot at the top-left: move,
            // then rotate about that corner, then scale, all in picture pixels.
            canvas.translate(state.x, state.y);
            canvas.rotate(state.rotation);
            canvas.scale(state.scale, state.scale);
            canvas.drawBitmap(cutoutBitmap, 0, 0, bitmapPaint);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before the children are measured, so frameView's new layout parameters take effect
        // in this same pass.
        fitFrame(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sizes the frame to the picture fitted in width x height; a changed scale moves the cut-out
     * with it.
     */
    public void fitFrame(int width, int height) {
        if (emptyBackground == null || width <= 0 || height <= 0) {
            return;
        }
        // A 2000 x 1500 picture in a 1000 x 1000 view gives a scale of min(0.5, 0.667) = 0.5 and a
        // 1000 x 750 frame.
        float scale = Math.min((float) width / emptyBackground.getWidth(), (float) height / emptyBackground.getHeight());
        LayoutParams params = (LayoutParams) frameView.getLayoutParams();
        params.width = Math.round(emptyBackground.getWidth() * scale);
        params.height = Math.round(emptyBackground.getHeight() * scale);
        // The state is read with the old scale and placed with the new one, so the cut-out keeps
        // its position in the picture when the frame resizes.
        if (scale != displayScale) {
            BGEditState geometry = cutoutBitmap == null ? null : currentState();
            displayScale = scale;
            if (geometry != null) {
                placeCutout(geometry);
            }
        }
    }

    /**
     * Puts the cut-out view where a state has it.
     */
    public void placeCutout(BGEditState state) {
        ViewGroup.LayoutParams params = cutoutView.getLayoutParams();
        int width = Math.round(cutoutBitmap.getWidth() * displayScale);
        int height = Math.round(cutoutBitmap.getHeight() * displayScale);
        // The parameters are set only when the size changes, because setting them asks for a new
        // layout.
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            cutoutView.setLayoutParams(params);
        }
        // With the pivot at the top-left, scale and rotation act about the corner stored in x and
        // y, which matches getImageBitmap.
        cutoutView.setPivotX(0.0f);
        cutoutView.setPivotY(0.0f);
        cutoutView.setScaleX(state.scale);
        cutoutView.setScaleY(state.scale);
        cutoutView.setRotation(state.rotation);
        cutoutView.setX(state.x * displayScale);
        cutoutView.setY(state.y * displayScale);
        currentRotation = state.rotation;
    }

    public void refreshBackground() {
        if (backgroundType == BGEditState.BACKGROUND_COLOR) {
            backgroundView.setImageDrawable(new ColorDrawable(backgroundColor));
        } else if (backgroundType == BGEditState.BACKGROUND_IMAGE && backgroundImage != null) {
            backgroundView.setImageBitmap(blurred(backgroundImage));
        } else {
            // Any other case, including an image type with no image, shows the checkerboard.
            backgroundView.setImageBitmap(emptyBackground);
        }
    }

    /**
     * The image shrunk by 1 + 2 * blur and drawn back up with filtering, which blurs it.
     */
    public Bitmap blurred(Bitmap image) {
        if (blur <= 0) {
            // No copy is made; the same bitmap is returned.
            return image;
        }
        float factor = 1 + 2 * blur;
        // A blur of 10 gives a factor of 21, so a 2100 x 1050 image shrinks to 100 x 50; max keeps
        // each side at 1 pixel or more.
        int width = Math.max(1, Math.round(image.getWidth() / factor));
        int height = Math.max(1, Math.round(image.getHeight() / factor));
        Bitmap small = Bitmap.createScaledBitmap(image, width, height, true);
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the small copy back at full size with bitmap filtering smooths it; every call
        // makes two new bitmaps.
        new Canvas(result).drawBitmap(small, null, new RectF(0, 0, image.getWidth(), image.getHeight()), bitmapPaint);
        return result;
    }
}
