/*
 * A before/after image viewer with pinch zoom, drag-to-pan and a movable split line. The view
 * state has three parts: the original bitmap's pixel shown at screen centre (offsetX, offsetY), a
 * fit scale (baseScale), and a user zoom. Touch handling updates this state, and onDraw maps image
 * pixels to the screen with translate and scale. Once an upscaled bitmap is set, the original is
 * drawn on one side of a vertical divider and the upscaled bitmap on the other. Dragging the
 * handle moves the divider. setOrgImage derives the scales from the view's current size, so the
 * view must already be laid out.
 */
package com.talrovan.magiceraser.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.Locale;

import util.Toaster;

import v89.talrovan.magiceraser.R;

public class EnhanceCanvas extends AppCompatImageView {
    public Bitmap orgImage;
    public Bitmap upscaledImage;

    /**
     * Screen pixels per image pixel that make the whole image fit the view. Set by setOrgImage.
     */
    public float baseScale;

    /**
     * User zoom on top of baseScale. onScale clamps it to 1 through 10.
     */
    public float zoom = 1.0f;
    public boolean isScaling = false;
    public final ScaleGestureDetector scaleDetector;

    // Center of original image in pixels that is currently at screen center.
    public float offsetX;
    public float offsetY;

    /**
     * Touch-down position in image pixels, used as the anchor for panning on ACTION_MOVE.
     */
    public float touchX;
    public float touchY;

    /**
     * Divider position as a fraction of the view width, from 0 to 1.
     */
    public float splitPosition = 0.5f;
    public boolean isDraggingSplit = false;

    public final Rect tmpRect = new Rect();

    /**
     * In right-to-left locales the sides that show the original and the upscaled image are
     * swapped.
     */
    public final boolean isLtr;

    public final Paint dividerPaint;
    public final Bitmap handleBitmap;

    public EnhanceCanvas(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        Drawable handle = getResources().getDrawable(R.drawable.ic_left_right);
        int w = Toaster.dpToPx(36);
        int h = Toaster.dpToPx(36);
        // A non-bitmap drawable, such as a vector, is rasterised into a 36dp square bitmap so that
        // onDraw can draw it with drawBitmap.
        if (handle instanceof BitmapDrawable) {
            handleBitmap = ((BitmapDrawable) handle).getBitmap();
        } else {
            handleBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(handleBitmap);
            handle.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            handle.draw(canvas);
        }

        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(Toaster.dpToPx(2));
        dividerPaint.setColor(getResources().getColor(R.color.background));

        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Focus of the previous scale event, in screen pixels. It is null between gestures, so
            // the first event of a pinch does not pan.
            public float[] lastFocus = null;
            @Override
            public boolean onScale(@NonNull ScaleGestureDetector detector) {
                if (orgImage == null) return true;

                zoom *= detector.getScaleFactor();
                zoom = Math.max(1, Math.min(zoom, 10.0f));

                if (lastFocus != null) {
                    // Moving the pinch focus pans the image. The screen delta is divided by the
                    // total scale to convert it to image pixels, then subtracted so the content
                    // follows the fingers.
                    offsetX -= (detector.getFocusX() - lastFocus[0]) / baseScale / zoom;
                    offsetY -= (detector.getFocusY() - lastFocus[1]) / baseScale / zoom;
                }
                lastFocus = new float[]{ detector.getFocusX(), detector.getFocusY() };

                float totalScale = baseScale * zoom;
                // If the image width fits on screen, the image is centred. Otherwise offsetX is
                // kept between half the view width (in image pixels) and the image width minus
                // that amount, so no empty margin shows. Example: view 1080 wide, totalScale 0.5,
                // image 4000 wide gives a range of 1079 to 2920.
                if (orgImage.getWidth() <= getWidth() / totalScale) {
                    offsetX = (orgImage.getWidth() - 1) / 2.0f;
                } else {
                    offsetX = Math.max((getWidth() - 1) / 2.0f / totalScale, offsetX);
                    offsetX = Math.min(orgImage.getWidth() - 1 - (getWidth() - 1) / 2.0f / totalScale, offsetX);
                }

                if (orgImage.getHeight() <= getHeight() / totalScale) {
                    offsetY = (orgImage.getHeight() - 1) / 2.0f;
                } else {
                    offsetY = Math.max((getHeight() - 1) / 2.0f / totalScale, offsetY);
                    offsetY = Math.min(orgImage.getHeight() - 1 - (getHeight() - 1) / 2.0f / totalScale, offsetY);
                }

                return true;
            }

            @Override
            public void onScaleEnd(@NonNull ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                lastFocus = null;
            }
        });

        isLtr = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // With no image, touches are still consumed but change nothing.
        if (orgImage == null) return true;

        scaleDetector.onTouchEvent(event);
        // During a pinch, and afterwards until the finger lifts, one-finger handling is skipped.
        // This stops the leftover pointer from panning or moving the divider.
        if (scaleDetector.isInProgress()) {
            isScaling = true;
            invalidate();
            return true;
        } else if (isScaling) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isScaling = false;
                isDraggingSplit = false;
            }
            return true;
        }

        float[] touchPoint = { event.getX(), event.getY() };

        // Converts the screen point to image pixels: offset from the view centre, divide by the
        // total scale, add the centre pixel. Example: view 1081 wide, x 1040, offsetX 2000,
        // baseScale 0.25, zoom 2 gives (1040 - 540) / 0.5 + 2000 = 3000.
        touchPoint[0] -= (getWidth() - 1) / 2.0f;
        touchPoint[1] -= (getHeight() - 1) / 2.0f;

        touchPoint[0] = offsetX + touchPoint[0] / baseScale / zoom;
        touchPoint[1] = offsetY + touchPoint[1] / baseScale / zoom;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The handle sits on the divider at 3/5 of the view height. A touch-down within 18dp
            // of it on both axes starts a divider drag, but only when there is an upscaled image
            // to compare.
            float dividerX = (getWidth() - 1) * splitPosition;
            float dividerY = getHeight() * 3.0f / 5.0f;
            if (upscaledImage != null
                    && Math.abs(event.getX() - dividerX) < Toaster.dpToPx(18)
                    && Math.abs(event.getY() - dividerY) < Toaster.dpToPx(18)) {
                isDraggingSplit = true;
            }

            touchX = touchPoint[0];
            touchY = touchPoint[1];
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (isDraggingSplit) {
                splitPosition = Math.max(0, Math.min(1, event.getX() / (getWidth() - 1)));
            } else {
                float totalScale = baseScale * zoom;

                // touchPoint uses the current offset, so this update sets offsetX to touchX minus
                // the finger's distance from centre in image pixels. The grabbed image point stays
                // under the finger.
                offsetX -= (touchPoint[0] - touchX);
                offsetY -= (touchPoint[1] - touchY);

                if (orgImage.getWidth() <= getWidth() / totalScale) {
                    offsetX = (orgImage.getWidth() - 1) / 2.0f;
                } else {
                    offsetX = Math.max((getWidth() - 1) / 2.0f / totalScale, offsetX);
                    offsetX = Math.min(orgImage.getWidth() - 1 - (getWidth() - 1) / 2.0f / totalScale, offsetX);
                }

                if (orgImage.getHeight() <= getHeight() / totalScale) {
                    offsetY = (orgImage.getHeight() - 1) / 2.0f;
                } else {
                    offsetY = Math.max((getHeight() - 1) / 2.0f / totalScale, offsetY);
                    offsetY = Math.min(orgImage.getHeight() - 1 - (getHeight() - 1) / 2.0f / totalScale, offsetY);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            isDraggingSplit = false;
        }

        invalidate();
        return true;
    }

    public Bitmap getOrgImage() {
        return orgImage;
    }

    public Bitmap getUpscaledImage() {
        return upscaledImage;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (orgImage == null) {
            return;
        }

        // Comparison mode: the original and upscaled images each show one side of the divider.
        if (upscaledImage != null) {
            canvas.save();

            float totalScale = baseScale * zoom;
            // After this transform, image pixel (offsetX, offsetY) lands at the view centre.
            canvas.translate(
                    getWidth() / 2.0f - offsetX * totalScale,
                    getHeight() / 2.0f - offsetY * totalScale);
            canvas.scale(totalScale, totalScale);

            float dividerX = (getWidth() - 1) * splitPosition;
            float dividerY = getHeight() * 3.0f / 5.0f;

            // Converts the divider's screen x to an image column, using the same mapping as
            // onTouchEvent.
            float mappedX = offsetX + (dividerX - (getWidth() - 1) / 2.0f) / baseScale / zoom;
            if (isLtr) {
                tmpRect.set(0, 0, Math.round(mappedX), orgImage.getHeight());
            } else {
                tmpRect.set(Math.round(mappedX), 0, orgImage.getWidth(), orgImage.getHeight());
            }
            // Using the same rect as source and destination draws only that strip of the original,
            // in its own place.
            canvas.drawBitmap(orgImage, tmpRect, tmpRect, null);

            // Ratio of upscaled width to original width. The split column is multiplied by it to
            // index the upscaled bitmap, and the canvas is shrunk by it so the upscaled pixels
            // cover the same screen area. Example: with a 2x upscale, a split at column 500 starts
            // the upscaled strip at column 1000.
            float scaleX = upscaledImage.getWidth() / (float) orgImage.getWidth();
            if (isLtr) {
                tmpRect.set(Math.round(mappedX * scaleX), 0, upscaledImage.getWidth(), upscaledImage.getHeight());
            } else {
                tmpRect.set(0, 0, Math.round(mappedX * scaleX), upscaledImage.getHeight());
            }
            canvas.scale(1 / scaleX, 1 / scaleX);
            canvas.drawBitmap(upscaledImage, tmpRect, tmpRect, null);

            // Restoring before the divider and handle are drawn keeps them in unscaled screen
            // pixels.
            canvas.restore();

            canvas.drawLine(dividerX, 0,
                    dividerX, getHeight() - 1, dividerPaint);

            // Offset by 18dp, half the 36dp rasterised size, from the divider point.
            canvas.drawBitmap(handleBitmap,
                    dividerX - Toaster.dpToPx(18),
                    dividerY - Toaster.dpToPx(18), null);
        } else {
            // Without an upscaled image, only the original is drawn, under the same mapping.
            float scale = baseScale * zoom;
            canvas.translate(
                    getWidth() / 2.0f - offsetX * scale,
                    getHeight() / 2.0f - offsetY * scale);
            canvas.scale(scale, scale);
            canvas.drawBitmap(orgImage, 0, 0, null);
        }
    }

    public void setOrgImage(Bitmap orgImage) {
        this.orgImage = orgImage;

        float imageWidth = orgImage.getWidth();
        float imageHeight = this.orgImage.getHeight();
        float widthRatio = getWidth() / (float) getHeight();
        float imageRatio = imageWidth / imageHeight;

        // Fits the image: if it is relatively wider than the view, the width limits the scale;
        // otherwise the height does. Example: view 1000x2000 and image 4000x3000 give 0.5 < 1.33,
        // so baseScale = 1000/4000 = 0.25.
        if (widthRatio < imageRatio) {
            baseScale = getWidth() / imageWidth;
        } else {
            baseScale = getHeight() / imageHeight;
        }

        // baseScale is the smaller fit ratio, so both terms here are at least 1 and one of them is
        // 1. In the example above, min(1, 2.67) gives zoom 1.
        zoom = Math.min(getWidth() / imageWidth / baseScale, getHeight() / imageHeight / baseScale);
        float totalScale = baseScale * zoom;

        offsetX = (imageWidth - 1) / 2.0f;
        // An image taller than the view at this scale starts at its top edge. Otherwise it is
        // centred vertically.
        if (this.orgImage.getHeight() <= getHeight() / totalScale) {
            offsetY = (this.orgImage.getHeight() - 1) / 2.0f;
        } else {
            offsetY = (getHeight() - 1) / 2.0f / totalScale;
        }
    }

    /**
     * Only stores the bitmap without calling invalidate, so it appears on the next redraw.
     */
    public void setUpscaledImage(Bitmap upscaledImage) {
        this.upscaledImage = upscaledImage;
    }
}
