/*
 * Lets the user mark the pixels of a picture to act on, and keeps an undo history of those marks.
 * Touches are mapped through inverseMatrix into picture pixels. Brush and deselect redraw the mask
 * live from maskCopy on every move, while the lasso only collects a path until release. commit
 * then turns a changed mask into a history step. state.bitmap is the one bitmap that gets drawn
 * into, while maskCopy and every history State hold separate copies; undo and redo trade the
 * committed copy for a history entry, and restore draws that entry back into state.bitmap.
 */
package com.talrovan.magiceraser.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import v89.talrovan.magiceraser.R;

/**
 * Canvas of the remove and AI fill screens. It shows the picture fitted and centred, and the user
 * marks a mask over it: the brush paints, the lasso fills a closed freehand area, deselect erases,
 * and detect reports the tapped point in picture coordinates. The mask is an ALPHA_8 bitmap of the
 * picture's size (a pixel is marked where its alpha is not 0); each committed change is a new
 * state, and undo and redo keep at most 20 of them.
 */
public class RemoveCanvas extends AppCompatImageView {

    /**
     * This is a bound per deque: push drops the oldest entries first, so undo reaches back at most
     * 20 committed changes and redo holds at most 20 undone ones.
     */
    public static final int MAX_STATES = 20;

    /**
     * The tools, in the order their ordinals are stored under "last_tool".
     */
    public enum Tool {
        /**
         * Reordering or inserting constants changes which tool a stored ordinal brings back.
         */
        BRUSH,
        LASSO,
        DETECT,
        DESELECT
    }

    /**
     * One mask state. A state's bitmap is not drawn into once the state is in a history deque.
     */
    public static final class State {
        /**
         * Set once. For entries in the deques it is a maskCopy taken before a change; for the
         * current state it is the bitmap that maskCanvas draws into.
         */
        public final Bitmap bitmap;

        public State(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public interface OnDrawListener {
        /** Called after each change of the mask. */
        void onDraw();
    }

    public interface OnDetectListener {
        /** Called with the tapped point, in picture pixels, when the detect tool is used. */
        void onDetect(int x, int y);
    }

    public interface OnTouchDownListener {
        void onTouchDown();
    }

    public interface OnTouchUpListener {
        void onTouchUp();
    }

    public Bitmap imageBitmap;
    // The picture first set, which compare shows after a server result has replaced imageBitmap.
    public Bitmap originalBitmap;
    /**
     * Cleared by setImageBitmap and set by applyMask or setImageId; setImages leaves it as it is.
     */
    public String imageId;

    // The current mask; maskCanvas draws into its bitmap and maskCopy is a copy of it as last
    // committed, from which a stroke in progress is redrawn.
    public State state;
    public Canvas maskCanvas;
    public Bitmap maskCopy;
    /**
     * The newest entry is at the back, where removeLast takes it, and push trims from the front,
     * so both deques work as stacks that lose their oldest entries.
     */
    public final Deque<State> undoStates = new ArrayDeque<>();
    public final Deque<State> redoStates = new ArrayDeque<>();
    // The paths of the gesture in progress, in picture coordinates.
    public final ArrayList<Path> strokes = new ArrayList<>();

    public Tool mode = Tool.BRUSH;
    public int brushSize = 30;
    public boolean compareMode;
    public boolean touchable = true;
    /**
     * Set by a second finger and cleared only by the following up or cancel event, so a pinch
     * draws nothing even after one finger lifts.
     */
    public boolean multiTouch;

    // Picture to view, and back; baseScale is view pixels per picture pixel.
    public final Matrix imageMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    public float baseScale = 1.0f;

    public final Paint maskPaint, brushPaint, erasePaint, lassoPaint, outlinePaint;
    public final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public OnDrawListener drawListener;
    public OnDetectListener detectListener;
    public OnTouchDownListener touchDownListener;
    public OnTouchUpListener touchUpListener;

    public RemoveCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An ALPHA_8 bitmap is drawn in the paint's colour, so the mask shows as a translucent
        // tint of the primary colour.
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setColor(getResources().getColor(R.color.primary));
        // An alpha of 140 out of 255 keeps the picture visible through the marked area.
        maskPaint.setAlpha(140);

        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setColor(Color.BLACK);

        // Copies the brush's stroke settings; CLEAR makes every pixel it covers transparent, which
        // unmarks it.
        erasePaint = new Paint(brushPaint);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        lassoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lassoPaint.setStyle(Paint.Style.FILL);
        lassoPaint.setColor(Color.BLACK);

        float density = getResources().getDisplayMetrics().density;
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The width and dash lengths are in dp scaled by density, so the lasso outline looks the
        // same on every screen.
        outlinePaint.setStrokeWidth(2 * density);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setPathEffect(new DashPathEffect(new float[]{8 * density, 6 * density}, 0));
    }

    /**
     * Sets the picture and starts a new, empty mask with no history.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        // Both fields point at the same bitmap, which canCompare reads as a picture not yet
        // replaced.
        originalBitmap = bitmap;
        imageId = null;
        // resetMask sizes the mask from imageBitmap, so it has to run after the assignment.
        resetMask(null);
        // Does nothing while the view has no size; onSizeChanged repeats it once the view has one.
        updateMatrix();
        requestLayout();
        invalidate();
    }

    /**
     * Sets the mask and the picture after a server result; a null mask starts an empty one, a
     * null picture keeps the current one. The history starts again.
     */
    public void setImages(Bitmap mask, Bitmap image) {
        if (image != null) {
            imageBitmap = image;
        }
        // The new mask is sized to the current picture, and a given mask is drawn at its top-left
        // corner without scaling.
        resetMask(mask);
        updateMatrix();
        invalidate();
        notifyDraw();
    }

    /**
     * Takes the inpainted picture and the id the server keeps it under; the mask starts empty.
     */
    public void applyMask(String imageId, Bitmap bitmap) {
        this.imageId = imageId;
        setImages(null, bitmap);
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public Bitmap getMaskBitmap() {
        return state == null ? null : state.bitmap;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setMode(Tool mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * The brush width is size/1000 of the screen width in view pixels, as in BGCutoutCanvas; the
     * seek bars pass 10 to 50.
     */
    public void setBrushSize(int size) {
        // drawStroke reads this every time it redraws the path in progress.
        brushSize = size;
    }

    /**
     * While on, the picture first set is shown without the mask.
     */
    public void setCompareMode(boolean compareMode) {
        this.compareMode = compareMode;
        invalidate();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setOnDrawListener(OnDrawListener listener) {
        drawListener = listener;
    }

    public void setOnDetectListener(OnDetectListener listener) {
        detectListener = listener;
    }

    public void setOnTouchDownListener(OnTouchDownListener listener) {
        touchDownListener = listener;
    }

    public void setOnTouchUpListener(OnTouchUpListener listener) {
        touchUpListener = listener;
    }

    public boolean canUndo() {
        return !undoStates.isEmpty();
    }

    public boolean canRedo() {
        return !redoStates.isEmpty();
    }

    /**
     * Compare has something to show once there is a mask or the picture has been replaced.
     */
    public boolean canCompare() {
        // A reference test: setImages with a new picture makes the two fields differ. isMaskEmpty
        // scans every mask byte.
        return imageBitmap != null && (imageBitmap != originalBitmap || !isMaskEmpty());
    }

    public void undo() {
        if (!canUndo()) {
            return;
        }
        // The committed mask goes to redo before the newest undo entry is drawn back, so redo can
        // return to it.
        push(redoStates, new State(maskCopy));
        restore(undoStates.removeLast());
    }

    public void redo() {
        if (!canRedo()) {
            return;
        }
        push(undoStates, new State(maskCopy));
        restore(redoStates.removeLast());
    }

    /**
     * Erases the whole mask as one undoable step.
     */
    public void clear() {
        // An empty mask is left alone, so no history step that changes nothing is recorded.
        if (state == null || isMaskEmpty()) {
            return;
        }
        // maskCopy still holds the mask as it was before this clear.
        push(undoStates, new State(maskCopy));
        redoStates.clear();
        state.bitmap.eraseColor(Color.TRANSPARENT);
        // A fresh copy is needed because the old maskCopy now belongs to the undo entry.
        maskCopy = Bitmap.createBitmap(state.bitmap);
        strokes.clear();
        invalidate();
        notifyDraw();
    }

    /**
     * True when no pixel of the mask is marked (or there is no mask yet).
     */
    public boolean isMaskEmpty() {
        if (state == null) {
            return true;
        }
        Bitmap mask = state.bitmap;
        // getByteCount covers the whole bitmap, one byte per pixel for ALPHA_8, so a 1000 x 800
        // mask scans 800000 bytes on every call.
        ByteBuffer buffer = ByteBuffer.allocate(mask.getByteCount());
        mask.copyPixelsToBuffer(buffer);
        byte[] bytes = buffer.array();
        // A transparent pixel is all zero bytes in ALPHA_8 and in premultiplied ARGB alike.
        for (byte b : bytes) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The matrices depend on the view size, so they are refitted whenever it changes.
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageBitmap == null) {
            return;
        }
        canvas.save();
        // Picture and mask are drawn in picture coordinates through the same matrix, so they line
        // up exactly.
        canvas.concat(imageMatrix);
        if (compareMode) {
            // A result can differ in size from the first picture, so that one is fitted to it.
            canvas.drawBitmap(originalBitmap, null, new RectF(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight()), imagePaint);
            canvas.restore();
            return;
        }
        canvas.drawBitmap(imageBitmap, 0, 0, imagePaint);
        // state.bitmap already holds any brush path in progress, so the stroke shows live.
        canvas.drawBitmap(state.bitmap, 0, 0, maskPaint);
        canvas.restore();
        if (mode == Tool.LASSO && !strokes.isEmpty()) {
            // The lasso is only outlined while it is drawn; it is filled into the mask on release.
            Path outline = new Path();
            // The stroke is in picture coordinates; transforming it into a new path gives view
            // coordinates and leaves the stored path unchanged.
            strokes.get(strokes.size() - 1).transform(imageMatrix, outline);
            canvas.drawPath(outline, outlinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false lets the touch go to other views; this happens while touch is disabled,
        // before a picture is set, or before a mask exists.
        if (!touchable || imageBitmap == null || state == null) {
            return false;
        }
        int action = e.getActionMasked();
        // The down and up listeners fire for every gesture, multi-touch ones included, before any
        // tool logic runs.
        if (action == MotionEvent.ACTION_DOWN && touchDownListener != null) {
            touchDownListener.onTouchDown();
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchUpListener != null) {
            touchUpListener.onTouchUp();
        }

        // A second finger drops the gesture in progress; nothing is drawn until all fingers are up.
        if (action == MotionEvent.ACTION_POINTER_DOWN || e.getPointerCount() > 1) {
            multiTouch = true;
            cancelStroke();
            return true;
        }
        if (multiTouch) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                multiTouch = false;
            }
            return true;
        }

        float[] point = {e.getX(), e.getY()};
        // With a 2000 x 1000 picture in a 1000 x 2000 view, the scale is 0.5 and the picture
        // starts 750 pixels down, so a tap at (500, 1000) maps to (1000, 500).
        inverseMatrix.mapPoints(point);

        if (mode == Tool.DETECT) {
            // A tap on the picture is reported; touches outside it are ignored.
            if (action == MotionEvent.ACTION_UP && detectListener != null
                    && point[0] >= 0 && point[1] >= 0
                    && point[0] < imageBitmap.getWidth() && point[1] < imageBitmap.getHeight()) {
                // The cast truncates to the pixel under the finger, and the bounds test keeps it
                // between 0 and width minus 1, and between 0 and height minus 1.
                detectListener.onDetect((int) point[0], (int) point[1]);
            }
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                Path path = new Path();
                path.moveTo(point[0], point[1]);
                // A new gesture replaces any leftover path, so at most one path is ever in
                // progress.
                strokes.clear();
                strokes.add(path);
                drawStroke();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (!strokes.isEmpty()) {
                    strokes.get(strokes.size() - 1).lineTo(point[0], point[1]);
                    drawStroke();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!strokes.isEmpty()) {
                    Path path = strokes.get(strokes.size() - 1);
                    path.lineTo(point[0], point[1]);
                    if (mode == Tool.LASSO) {
                        // Closing joins the last point to the first so the fill covers the
                        // enclosed area. The fill goes straight onto the current mask, which for
                        // the lasso still equals maskCopy.
                        path.close();
                        maskCanvas.drawPath(path, lassoPaint);
                    } else {
                        // Brush and deselect redraw once more so that the final segment is
                        // included.
                        drawStroke();
                    }
                    commit();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelStroke();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Redraws the committed mask and the brush or deselect path in progress over it.
     */
    public void drawStroke() {
        if (mode == Tool.LASSO) {
            return;
        }
        Paint paint = mode == Tool.DESELECT ? erasePaint : brushPaint;
        // The width is in picture pixels and comes from a share of the screen width. A 1080-pixel
        // screen with size 30 and baseScale 0.5 gives 1080 * 30 / 1000 / 0.5 = 64.8, which shows
        // as 32.4 view pixels whatever the picture's size.
        paint.setStrokeWidth(getResources().getDisplayMetrics().widthPixels * brushSize / 1000f / baseScale);
        // Starting from the committed copy each time keeps the result equal to the committed mask
        // plus one full path, however many move events arrived.
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        maskCanvas.drawBitmap(maskCopy, 0, 0, null);
        maskCanvas.drawPath(strokes.get(strokes.size() - 1), paint);
    }

    /**
     * Makes the mask as drawn a new state when the gesture changed it; the state before goes to
     * undo and redo is dropped.
     */
    public void commit() {
        strokes.clear();
        // sameAs compares pixels, so a deselect over unmarked pixels or a lasso inside a marked
        // area adds no history step.
        if (state.bitmap.sameAs(maskCopy)) {
            return;
        }
        // maskCopy has not been replaced yet and still holds the mask from before this gesture.
        push(undoStates, new State(maskCopy));
        redoStates.clear();
        maskCopy = Bitmap.createBitmap(state.bitmap);
        notifyDraw();
    }

    public void cancelStroke() {
        if (!strokes.isEmpty()) {
            strokes.clear();
            // Puts the mask back to the last committed copy and discards what the gesture drew.
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            maskCanvas.drawBitmap(maskCopy, 0, 0, null);
            invalidate();
        }
    }

    /**
     * Makes the content of a history state the current mask.
     */
    public void restore(State from) {
        strokes.clear();
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The entry's pixels are copied into the existing bitmap, so state and maskCanvas stay the
        // same objects.
        maskCanvas.drawBitmap(from.bitmap, 0, 0, null);
        // The copy is taken after the draw, so it matches the restored content.
        maskCopy = Bitmap.createBitmap(state.bitmap);
        invalidate();
        notifyDraw();
    }

    public void resetMask(Bitmap mask) {
        // imageBitmap must already be set; the mask always has the picture's size, with one alpha
        // byte per pixel.
        Bitmap bitmap = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), Bitmap.Config.ALPHA_8);
        state = new State(bitmap);
        maskCanvas = new Canvas(bitmap);
        if (mask != null) {
            maskCanvas.drawBitmap(mask, 0, 0, null);
        }
        // Mask and copy start out equal, so the first gesture is compared against this content.
        maskCopy = Bitmap.createBitmap(bitmap);
        undoStates.clear();
        redoStates.clear();
        strokes.clear();
    }

    public static void push(Deque<State> states, State s) {
        // Trims from the front, the oldest end, until there is room for one more entry.
        while (states.size() >= MAX_STATES) {
            states.removeFirst();
        }
        states.addLast(s);
    }

    public void notifyDraw() {
        if (drawListener != null) {
            drawListener.onDraw();
        }
    }

    /**
     * Fits the picture into the view and centres it.
     */
    public void updateMatrix() {
        // Skipped before layout, when the view has no size yet.
        if (imageBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER scales both axes by the smaller ratio and centres the picture, which leaves empty
        // bands on one axis.
        imageMatrix.setRectToRect(
                new RectF(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()),
                Matrix.ScaleToFit.CENTER);
        imageMatrix.invert(inverseMatrix);
        // This is the same factor the matrix applies, kept for the width calculation in
        // drawStroke.
        baseScale = Math.min((float) getWidth() / imageBitmap.getWidth(), (float) getHeight() / imageBitmap.getHeight());
    }
}
