/*
 * Draws a white frame and eight round handles inside a view that is larger than the frame by
 * INITIAL_OFFSET on each side. It also converts between frame edges and the view's own layout
 * edges. The float setters round a frame edge and push the view edge outward by the offset; the
 * getActual getters take it back in, so they return the rounded value the setter stored.
 */
package com.talrovan.magiceraser.views.expandcanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame of ExpandCanvas with its handles. The view reaches INITIAL_OFFSET beyond the frame on
 * every side, so the handles drawn on the frame's corners and edge midpoints stay inside it. The
 * float edge setters and getters of ExpandCanvas give the frame's own edges, in the parent's
 * pixels. ExpandCanvas scales itself by 1/scale; setScale(scale) keeps the border and handles the
 * same size on screen.
 */
public class ResizableCornerView extends View {

    /**
     * When false, only the handles are drawn.
     */
    public boolean showBorder = true;
    public float scale = 1f;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ResizableCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.WHITE);
    }

    /**
     * Only redraws; the view's bounds stay as they are.
     */
    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    public void setLeft(float left) {
        // Rounds to the nearest pixel: a left of 100.6 is stored as 101 - INITIAL_OFFSET, and
        // getActualLeft then returns 101.
        setLeft(Math.round(left) - ExpandCanvas.INITIAL_OFFSET);
    }

    public void setTop(float top) {
        setTop(Math.round(top) - ExpandCanvas.INITIAL_OFFSET);
    }

    public void setRight(float right) {
        setRight(Math.round(right) + ExpandCanvas.INITIAL_OFFSET);
    }

    public void setBottom(float bottom) {
        setBottom(Math.round(bottom) + ExpandCanvas.INITIAL_OFFSET);
    }

    public float getActualLeft() {
        return getLeft() + ExpandCanvas.INITIAL_OFFSET;
    }

    public float getActualTop() {
        return getTop() + ExpandCanvas.INITIAL_OFFSET;
    }

    public float getActualRight() {
        return getRight() - ExpandCanvas.INITIAL_OFFSET;
    }

    public float getActualBottom() {
        return getBottom() - ExpandCanvas.INITIAL_OFFSET;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = ExpandCanvas.INITIAL_OFFSET;
        float top = ExpandCanvas.INITIAL_OFFSET;
        float right = getWidth() - ExpandCanvas.INITIAL_OFFSET;
        float bottom = getHeight() - ExpandCanvas.INITIAL_OFFSET;
        if (showBorder) {
            // Set on every draw because scale may have changed. The stroke is centred on the frame
            // line, half inside and half outside.
            borderPaint.setStrokeWidth(ExpandCanvas.BORDER_WIDTH * scale);
            canvas.drawRect(left, top, right, bottom, borderPaint);
        }
        float radius = ExpandCanvas.CIRCLE_RADIUS * scale;
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        // Paired by index: the four corners, then the top and bottom midpoints, then the left and
        // right midpoints.
        float[] xs = {left, right, left, right, centerX, centerX, left, right};
        float[] ys = {top, top, bottom, bottom, top, bottom, centerY, centerY};
        for (int i = 0; i < xs.length; i++) {
            // Drawn after the border, so the handles sit on top of it.
            canvas.drawCircle(xs[i], ys[i], radius, handlePaint);
        }
    }
}
