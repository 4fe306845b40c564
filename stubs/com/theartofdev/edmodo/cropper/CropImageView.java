// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper,
// not served): shows the image fitted and centred, lets the user move the crop window and drag its
// corners, keeps the chosen aspect ratio when it is fixed (e(x, y) is setAspectRatio), and returns
// the cropped bitmap. The crop rectangle is in the image's pixels.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    /**
     * The library's Guidelines also has OFF, which never draws the grid; only ON_TOUCH and ON
     * exist here.
     */
    public enum Guidelines { ON_TOUCH, ON }

    public enum ScaleType { FIT_CENTER }

    private Bitmap bitmap;
    private final Rect cropRect = new Rect();
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF viewRect = new RectF();
    // Image-to-view mapping of the fitted image: view = image * scale + offset.
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    // The corner being dragged (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left), 4 for a
    // move of the whole window, -1 for none.
    private int dragging = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0xAA000000);
        linePaint.setColor(0xFFFFFFFF);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /**
     * The argument is ignored and the image is always fitted and centred, whereas the library also
     * offers CENTER, CENTER_CROP and CENTER_INSIDE.
     */
    public void setScaleType(ScaleType scaleType) {
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (fixedAspectRatio) {
            applyAspectRatio();
        }
        invalidate();
    }

    public void setCropRect(Rect rect) {
        cropRect.set(rect);
        if (bitmap != null && !cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        if (fixedAspectRatio) {
            applyAspectRatio();
        }
        invalidate();
    }

    public Rect getCropRect() {
        return new Rect(cropRect);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        if (fixedAspectRatio) {
            applyAspectRatio();
        }
        invalidate();
    }

    // setAspectRatio(x, y): fixes the ratio and fits the largest window of it, centred, in the
    // current one.
    public void e(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        setFixedAspectRatio(true);
    }

    private void applyAspectRatio() {
        if (cropRect.isEmpty()) {
            return;
        }
        float ratio = (float) aspectRatioX / aspectRatioY;
        int width = cropRect.width();
        int height = Math.round(width / ratio);
        if (height > cropRect.height()) {
            height = cropRect.height();
            width = Math.round(height * ratio);
        }
        int left = cropRect.centerX() - width / 2;
        int top = cropRect.centerY() - height / 2;
        cropRect.set(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2f;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2f;
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
        viewRect.set(cropRect.left * scale + offsetX, cropRect.top * scale + offsetY,
                cropRect.right * scale + offsetX, cropRect.bottom * scale + offsetY);
        float imageRight = offsetX + bitmap.getWidth() * scale;
        float imageBottom = offsetY + bitmap.getHeight() * scale;
        canvas.drawRect(offsetX, offsetY, imageRight, viewRect.top, dimPaint);
        canvas.drawRect(offsetX, viewRect.bottom, imageRight, imageBottom, dimPaint);
        canvas.drawRect(offsetX, viewRect.top, viewRect.left, viewRect.bottom, dimPaint);
        canvas.drawRect(viewRect.right, viewRect.top, imageRight, viewRect.bottom, dimPaint);
        linePaint.setStrokeWidth(3f);
        canvas.drawRect(viewRect, linePaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && dragging >= 0)) {
            linePaint.setStrokeWidth(1f);
            for (int i = 1; i < 3; i++) {
                float x = viewRect.left + viewRect.width() * i / 3f;
                float y = viewRect.top + viewRect.height() * i / 3f;
                canvas.drawLine(x, viewRect.top, x, viewRect.bottom, linePaint);
                canvas.drawLine(viewRect.left, y, viewRect.right, y, linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Image coordinates of the touch.
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float slop = 24 * getResources().getDisplayMetrics().density / scale;
                float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                        {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
                dragging = -1;
                // Only the four corners and the inside of the window can be grabbed, while the
                // library also lets each edge be dragged on its own.
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i][0]) <= slop && Math.abs(y - corners[i][1]) <= slop) {
                        dragging = i;
                    }
                }
                if (dragging < 0 && cropRect.contains((int) x, (int) y)) {
                    dragging = 4;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return dragging >= 0;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging == 4) {
                    int dx = Math.round(x - lastX);
                    int dy = Math.round(y - lastY);
                    dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
                    dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
                    cropRect.offset(dx, dy);
                    lastX += dx;
                    lastY += dy;
                } else if (dragging >= 0) {
                    dragCorner(x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    // Moves the dragged corner to (x, y) within the image; the opposite corner stays.
    private void dragCorner(float x, float y) {
        int minSize = Math.max(1, Math.round(40 * getResources().getDisplayMetrics().density / scale));
        boolean left = dragging == 0 || dragging == 3;
        boolean top = dragging == 0 || dragging == 1;
        int anchorX = left ? cropRect.right : cropRect.left;
        int anchorY = top ? cropRect.bottom : cropRect.top;
        int maxWidth = left ? anchorX : bitmap.getWidth() - anchorX;
        int maxHeight = top ? anchorY : bitmap.getHeight() - anchorY;
        int width = Math.min(maxWidth, Math.max(minSize, Math.round(Math.abs(x - anchorX))));
        int height = Math.min(maxHeight, Math.max(minSize, Math.round(Math.abs(y - anchorY))));
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            height = Math.round(width / ratio);
            if (height > maxHeight) {
                height = maxHeight;
                width = Math.round(height * ratio);
            }
        }
        cropRect.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
    }
}
