/*
 * Shows an image with an editable cutout mask: one finger paints strokes that remove or restore
 * mask areas, and two fingers pinch to zoom and pan. onLayout derives a fit scale and the starting
 * zoom and center offsets, and onDraw uses that transform to draw the image with the mask over it,
 * plus a circular magnifier around the finger. onTouchEvent maps view coordinates back to bitmap
 * coordinates with the same transform and draws the stroke path into maskCanvas with the paint for
 * the current BrushMode. When the finger lifts after a stroke that changed the mask, a snapshot
 * goes to the activity's undo history. setImageBitmap and setMaskBitmap must both be called before
 * the first draw, because onDraw reads maskBitmap once an image is set.
 */
package com.talrovan.magiceraser.views.editbackground;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.models.MaskSnapshot;
import app.models.BGCutoutHistory;

import util.Toaster;

import app.callbacks.BGCutoutCanvasAdapter;
import app.callbacks.BGCutoutDrawAdapter;
import app.callbacks.BGCutoutGestureAdapter;

import v89.talrovan.magiceraser.R;

public class BGCutoutCanvas extends AppCompatImageView {

  /**
   * previewCanvas draws into previewBitmap for the magnifier, and maskCanvas wraps maskBitmap, so
   * strokes change the mask in place.
   */
  public Canvas previewCanvas, maskCanvas;
  public final Paint overlayPaint, removePaint, restorePaint, circlePaint;
  /**
   * savedMask is a copy of the mask from the last finger lift or from setMaskBitmap, used to tell
   * whether a stroke changed anything. alphaBitmap is an all-black ALPHA_8 bitmap the size of the
   * image that onDraw compares against the mask.
   */
  public Bitmap maskBitmap, previewBitmap, savedMask, imageBitmap, alphaBitmap;

  /**
   * These listener types have no methods; the stored instance is cast to an adapter class to reach
   * the activity's views.
   */
  public abstract static class OnTouchDownListener {}

  public OnTouchDownListener touchDownListener;

  public void setOnTouchDownListener(OnTouchDownListener listener) {
    touchDownListener = listener;
  }

  public abstract static class OnTouchUpListener {}

  public OnTouchUpListener touchUpListener;

  public void setOnTouchUpListener(OnTouchUpListener listener) {
    touchUpListener = listener;
  }

  /**
   * Height from the theme's actionBarSize attribute, or -1 if the theme lacks it.
   */
  public final float actionBarHeight;

  public final float bottomPanelHeight;

  public final float sidePadding;

  /**
   * Top area (40dp plus two medium margins) added to the bottom panel height; together with
   * actionBarHeight, it is subtracted from the view height to get the area the image fits into.
   */
  public final float verticalPadding;

  /**
   * Converts bitmap pixels to view pixels at zoom 1, set in onLayout.
   */
  public float baseScale;

  /**
   * Bitmap coordinate shown at the center of the available area.
   */
  public float offsetX, offsetY;

  public final ScaleGestureDetector scaleDetector;
  /**
   * Multiplies baseScale; pinching keeps it between 1 and 5.
   */
  public float zoomScale = 1.0f;

  /**
   * Five millimetres in pixels; a stroke shorter than this inside tapTimeout milliseconds neither
   * paints nor shows the magnifier.
   */
  public final float tapSlop =
      TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_MM,
          5,
          Toaster.getAppContext().getResources().getDisplayMetrics());

  public final float tapTimeout = 200;
  /**
   * clipPath is the circle that bounds the magnifier, and strokePath is the current stroke in
   * bitmap coordinates.
   */
  public Path clipPath, strokePath;
  /**
   * Stays true until the gesture's last up or cancel, so the finger left over after a pinch does
   * not paint.
   */
  public boolean multiTouch = false;
  /**
   * Length of the current stroke, measured in view pixels.
   */
  public float strokeLength;
  public long lastTouchTime;
  /**
   * Last touch point in bitmap coordinates, which is also the point the magnifier centers on.
   */
  public float touchX, touchY;
  // 1 = magnifier hidden, 2 = magnifier on the left, 3 = magnifier on the right
  public int magnifierState = 1;

  public enum BrushMode {
    NONE,
    RESTORE,
    REMOVE
  }

  /**
   * With NONE, painting touches are ignored but pinch zoom still works.
   */
  public BrushMode mode = BrushMode.NONE;

  public BGCutoutCanvas(Context context, AttributeSet attrs) {
    super(context, attrs);
    int[] attrsArray = {android.R.attr.actionBarSize};
    TypedArray ta = getContext().obtainStyledAttributes(attrsArray);
    actionBarHeight = ta.getDimensionPixelSize(0, -1);
    ta.recycle();

    float itemHeight =
        getResources().getDimensionPixelSize(R.dimen.bottom_item_text_height)
            + getResources().getDimensionPixelSize(R.dimen.bottom_item_icon_size)
            + getResources().getDimensionPixelSize(R.dimen.size_seekbar_height)
            + getResources().getDimensionPixelSize(R.dimen.margin_medium_small)
            + getResources().getDimensionPixelSize(R.dimen.margin_small) * 2;

    bottomPanelHeight = itemHeight + getResources().getDimensionPixelSize(R.dimen.margin_medium_small) * 2;

    // 40dp, truncated to whole pixels.
    float actionBar = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        40,
        getResources().getDisplayMetrics());
    float top = actionBar + getResources().getDimensionPixelSize(R.dimen.margin_medium) * 2;
    sidePadding = getResources().getDimensionPixelSize(R.dimen.margin_medium) * 2;
    verticalPadding = top + bottomPanelHeight;

    overlayPaint = new Paint();
    overlayPaint.setColor(Color.WHITE);
    overlayPaint.setAlpha(220);

    restorePaint = new Paint();
    restorePaint.setStyle(Paint.Style.STROKE);
    restorePaint.setStrokeJoin(Paint.Join.ROUND);
    restorePaint.setStrokeCap(Paint.Cap.ROUND);
    // A transparent color with SRC mode replaces mask pixels under the stroke with transparent
    // ones instead of blending.
    restorePaint.setColor(Color.TRANSPARENT);
    restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

    // Keeps Paint's default opaque black color and normal blending, so removing paints opaque mask
    // pixels.
    removePaint = new Paint();
    removePaint.setStyle(Paint.Style.STROKE);
    removePaint.setStrokeJoin(Paint.Join.ROUND);
    removePaint.setStrokeCap(Paint.Cap.ROUND);

    circlePaint = new Paint();
    circlePaint.setColor(getResources().getColor(android.R.color.white));
    circlePaint.setStyle(Paint.Style.STROKE);
    circlePaint.setStrokeWidth(7);

    // One fifth of the screen width is the magnifier radius; a 1080px-wide screen gives radius 216
    // and a 432x432 preview bitmap.
    float previewSize = getResources().getDisplayMetrics().widthPixels / 5f;
    previewBitmap = Bitmap.createBitmap((int) (previewSize * 2), (int) (previewSize * 2), Bitmap.Config.ARGB_8888);
    previewCanvas = new Canvas(previewBitmap);
    strokePath = new Path();
    clipPath = new Path();
    clipPath.addCircle(previewSize, previewSize, previewSize, Path.Direction.CCW);

    scaleDetector =
        new ScaleGestureDetector(
            getContext(),
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {

              // Previous pinch focus; it is null at the start of a gesture so the first scale
              // event does not pan.
              public float[] lastFocus = null;

              @Override
              public boolean onScale(ScaleGestureDetector detector) {
                zoomScale *= detector.getScaleFactor();
                zoomScale = Math.max(1, Math.min(zoomScale, 5));

                if (lastFocus != null) {
                  // Focus movement is converted to bitmap units and subtracted so the content
                  // follows the fingers; a 100px move at baseScale 0.5 and zoom 2 lowers offsetX
                  // by 100.
                  offsetX -= ((detector.getFocusX() - lastFocus[0])
                  / baseScale) / zoomScale;
                  offsetY -= ((detector.getFocusY() - lastFocus[1])
                  / baseScale) / zoomScale;
                }

                lastFocus =
                    new float[]{
                        detector.getFocusX(),
                        detector.getFocusY()
                    };
                float scale = baseScale * zoomScale;

                // Center the image when it fits, otherwise keep it within the visible area
                if (imageBitmap.getWidth()
                    <= ((getWidth() - sidePadding)
                    / scale)) {
                  offsetX = (imageBitmap.getWidth() - 1)
                      / 2f;
                } else {
                  offsetX = Math.max(
                          ((getWidth() - sidePadding - 1)
                              / 2f)
                              / scale,
                          offsetX);

                  offsetX = Math.min(
                          imageBitmap.getWidth()
                              - 1
                              - ((getWidth() - sidePadding - 1)
                              / 2f)
                              / scale,
                          offsetX);
                }

                // The same rule applies vertically, using the height left after verticalPadding
                // and actionBarHeight.
                if (imageBitmap.getHeight()
                    <= ((getHeight() - verticalPadding - actionBarHeight)
                    / scale)) {
                  offsetY = (imageBitmap.getHeight() - 1)
                      / 2f;
                } else {
                  offsetY = Math.max(
                          ((getHeight() - verticalPadding - actionBarHeight - 1f)
                              / 2f)
                              / scale,
                          offsetY);

                  offsetY = Math.min(
                          imageBitmap.getHeight()
                              - 1
                              - ((getHeight() - verticalPadding - actionBarHeight - 1f)
                              / 2f)
                              / scale,
                          offsetY);
                }
                return true;
              }

              @Override
              public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                lastFocus = null;
              }
            });
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (imageBitmap == null)
    {
      return;
    }

    canvas.save();
    float scale = baseScale * zoomScale;
    // Puts bitmap point (offsetX, offsetY) at the view center, raised by half of (verticalPadding
    // - actionBarHeight); onTouchEvent reverses this same shift.
    canvas.translate(
        getWidth() / 2f - offsetX * scale,
        getHeight() / 2f
                - offsetY * scale
                - (verticalPadding - actionBarHeight) / 2f);
    canvas.scale(scale, scale);
    // While the mask equals alphaBitmap, only the plain image is drawn; otherwise the image is
    // drawn first and then the mask over it through overlayPaint.
    boolean noChanges = maskBitmap.sameAs(alphaBitmap);
    if (!noChanges) {
      canvas.drawBitmap(imageBitmap, 0, 0, null);
    }
    canvas.drawBitmap(
            noChanges ? imageBitmap : maskBitmap,
            0,
            0,
            noChanges ? null : overlayPaint);
    canvas.restore();

    if (magnifierState != 1) {
      canvas.save();
      // Same radius as previewSize in the constructor, so it matches clipPath.
      float radius =
          getResources().getDisplayMetrics().widthPixels / 5f;
      float paintScale, circleRadius;
      // Magnifies so that the brush diameter covers a third of the radius, which circleRadius then
      // outlines; radius 216 and stroke 24 give paintScale 3.
      if (mode == BrushMode.RESTORE) {
        paintScale = radius / restorePaint.getStrokeWidth() / 3;
        circleRadius = radius / 6f;
      } else if (mode == BrushMode.REMOVE) {
        paintScale = radius / removePaint.getStrokeWidth() / 3;
        circleRadius = radius / 6f;
      } else {
        paintScale = 2;
        circleRadius = 10;
      }
      // Clears the previous frame so old magnified content does not remain outside the clip.
      previewBitmap.eraseColor(getResources().getColor(android.R.color.transparent));
      previewCanvas.save();
      previewCanvas.clipPath(clipPath);
      // Moves the touch point to the magnifier center before scaling.
      previewCanvas.translate(radius - touchX * paintScale, radius - touchY * paintScale);
      previewCanvas.scale(paintScale, paintScale);
      previewCanvas.drawBitmap(imageBitmap, 0, 0, null);
      previewCanvas.drawBitmap(maskBitmap, 0, 0, overlayPaint);
      previewCanvas.restore();
      previewCanvas.drawCircle(radius, radius, circleRadius, circlePaint);

      // State 2 draws the preview at the top-left, and any other visible state at the top-right.
      if (magnifierState == 2) {
        canvas.drawBitmap(previewBitmap, 0, 0, null);
      } else {
        canvas.drawBitmap(previewBitmap, getWidth() - radius * 2f, 0, null);
      }
      canvas.restore();
    }
  }

  @Override
  public final boolean onTouchEvent(MotionEvent e) {
    // Hides the activity's toolbar, action bar and controls while a finger is down, and shows them
    // again on up or cancel.
    if (e.getAction() == MotionEvent.ACTION_DOWN) {
      if (touchDownListener != null) {
        BGCutoutDrawAdapter adapter = (BGCutoutDrawAdapter) touchDownListener;
        adapter.activity.toolbar.setVisibility(GONE);
        adapter.activity.actionBarView.setVisibility(GONE);
        adapter.activity.controlsLayout.setVisibility(GONE);
      }
    } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
      if (touchUpListener != null) {
        BGCutoutGestureAdapter adapter = (BGCutoutGestureAdapter) touchUpListener;
        adapter.activity.toolbar.setVisibility(VISIBLE);
        adapter.activity.actionBarView.setVisibility(VISIBLE);
        adapter.activity.controlsLayout.setVisibility(VISIBLE);
      }
    }

    // The scale detector sees every event first, so it can start a pinch before any painting.
    scaleDetector.onTouchEvent(e);

    // During a pinch or with several pointers, nothing is painted and the magnifier is hidden.
    if (scaleDetector.isInProgress() || e.getPointerCount() > 1) {
      multiTouch = true;
      magnifierState = 1;
      invalidate();
      return true;
    } else if (multiTouch) {
      if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
        multiTouch = false;
      }
      magnifierState = 1;
      invalidate();
      return true;
    }

    if (mode == BrushMode.NONE) {
      return true;
    }

    float[] point =
        new float[] {
          e.getX(),
          e.getY()
        };

    // Map the touch point from view coordinates to bitmap coordinates
    point[0] = point[0] - (getWidth() - 1) / 2f;
    // Steps below reverse the onDraw transform: offset from the view center, undo the vertical
    // padding shift, divide by the total scale, then add the offsets.
    point[1] = point[1] - (getHeight() - 1) / 2f;
    float offsetYWithPadding = (verticalPadding - actionBarHeight) / 2f;
    point[1] = point[1] + offsetYWithPadding;
    point[0]
        = offsetX
            + point[0] / baseScale / zoomScale;
    point[1]
        = offsetY
            + point[1] / baseScale / zoomScale;
    // A new stroke starts here, but nothing is drawn into the mask until the finger moves or
    // lifts.
    if (e.getAction() == MotionEvent.ACTION_DOWN) {
      strokePath = new Path();
      strokePath.moveTo(point[0], point[1]);
      strokeLength = 0;
      touchX = point[0];
      touchY = point[1];
      lastTouchTime = System.currentTimeMillis();
      return true;
    } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
      strokePath.lineTo(point[0], point[1]);
      // The bitmap-space distance is multiplied by the scale so it can be compared with tapSlop in
      // view pixels.
      strokeLength +=
          Math.sqrt(Math.pow(point[0] - touchX, 2) + Math.pow(point[1] - touchY, 2)) * baseScale * zoomScale;
      touchX = point[0];
      touchY = point[1];
      // A short, quick movement returns early; the path still keeps these points, so the first
      // drawn move includes them.
      if (strokeLength < tapSlop
          && System.currentTimeMillis() - lastTouchTime < tapTimeout) {
        return true;
      }
      int margin = getResources().getDimensionPixelSize(R.dimen.margin_medium);
      float imageSize = getResources().getDisplayMetrics().widthPixels / 5f;
      // Move the magnifier to the right when the finger is under its left position
      magnifierState = e.getY() < imageSize * 2f + margin && e.getX() < imageSize * 2f + margin ? 3 : 2;
    } else if (e.getAction() == MotionEvent.ACTION_UP) {
      strokePath.lineTo(point[0], point[1]);
      magnifierState = 1;
    } else {
      magnifierState = 1;
      return true;
    }

    // The whole path so far is drawn on every move, not just the newest segment.
    if (mode == BrushMode.RESTORE) {
      maskCanvas.drawPath(strokePath, restorePaint);
    } else if (mode == BrushMode.REMOVE) {
      maskCanvas.drawPath(strokePath, removePaint);
    }

    invalidate();

    // Only a lift that changed the mask since savedMask adds a history entry. The reset icon shows
    // while the mask differs from the activity's initial mask, and a new entry clears the redo
    // stack.
    if (e.getAction() == MotionEvent.ACTION_UP) {
      if (drawListener != null) {
        if (!maskBitmap.sameAs(savedMask)) {
          BGCutoutCanvasAdapter adapter = (BGCutoutCanvasAdapter) drawListener;
          adapter.activity.resetIcon.setVisibility(
              maskBitmap.sameAs(adapter.activity.initialMask)
                      ? GONE
                      : VISIBLE);
          MaskSnapshot snapshot =
                  new MaskSnapshot(
                      Bitmap.createBitmap(
                          adapter.activity.canvas.getMaskBitmap()));
          BGCutoutHistory history = adapter.activity.history;
          // Keep at most 20 undo steps
          while (history.undoStack.size() >= 20) {
            history.undoStack.remove(2);
          }
          history.undoStack.addLast(snapshot);
          history.redoStack.clear();
          adapter.activity.updateButtonStates();
        }
      }
      // Refreshed on every lift, whether or not a listener is set.
      savedMask = Bitmap.createBitmap(maskBitmap);
    }
    return true;
  }

  public OnDrawListener drawListener;

  public abstract static class OnDrawListener {}

  public void setOnDrawListener(OnDrawListener listener) {
    drawListener = listener;
  }

  public Bitmap getImageBitmap() {
    return imageBitmap;
  }

  public Bitmap getMaskBitmap() {
    return maskBitmap;
  }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    if (imageBitmap == null) {
      return;
    }

    // baseScale fits the bitmap by its limiting side; an area of 1000x1500 with a 2000x2000 bitmap
    // gives aspect 0.667 < 1, so baseScale = 1000/2000 = 0.5.
    float availWidth = getWidth() - sidePadding;
    float availHeight = getHeight() - verticalPadding - actionBarHeight;

    float bitmapWidth = imageBitmap.getWidth();
    float bitmapHeight = imageBitmap.getHeight();
    float aspectCanvas = availWidth / availHeight;
    float aspectBitmap = bitmapWidth / bitmapHeight;
    if (aspectCanvas < aspectBitmap) {
      baseScale = availWidth / bitmapWidth;
    } else {
      baseScale = availHeight / bitmapHeight;
    }

    // The starting zoom fits the image to the full width and to the height minus the action bar
    // and bottom panel, and it is not clamped to the pinch range. In the example, a view 1080 wide
    // gives 1080/2000/0.5 = 1.08.
    float scaleToFitWidth =
        getWidth()
        / bitmapWidth
        / baseScale;
    float scaleToFitHeight =
        (getHeight() - actionBarHeight - bottomPanelHeight)
        / bitmapHeight
        / baseScale;

    zoomScale = Math.min(scaleToFitWidth, scaleToFitHeight);

    float totalScale = baseScale * zoomScale;

    // The image always starts centered horizontally.
    offsetX = (bitmapWidth - 1) / 2f;

    // A tall image that overflows starts with its top edge at the top of the available area
    // instead of centered.
    if (imageBitmap.getHeight()
        <= ((getHeight() - verticalPadding - actionBarHeight)
        / totalScale)) {
      offsetY = (imageBitmap.getHeight() - 1) / 2f;
    } else {
      offsetY =
          (getHeight() - verticalPadding - actionBarHeight - 1f)
              / 2f / totalScale;
    }
  }

  /**
   * Stroke width is in bitmap pixels so that at zoom 1 it covers progress/1000 of the screen
   * width; width 1080, progress 50 and baseScale 0.5 give 108 bitmap pixels. It uses the current
   * baseScale, so a later layout does not update it.
   */
  public void setBrushSize(int progress) {
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    removePaint.setStrokeWidth((float) (metrics.widthPixels * progress) / baseScale / 1000f);
    restorePaint.setStrokeWidth((float) (metrics.widthPixels * progress) / baseScale / 1000f);
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    // Builds the matching alphaBitmap and requests layout so onLayout recomputes scale and
    // offsets.
    imageBitmap = bitmap;
    alphaBitmap =
            Bitmap.createBitmap(
                    imageBitmap.getWidth(),
                    imageBitmap.getHeight(),
                    Bitmap.Config.ALPHA_8);
    alphaBitmap.eraseColor(Color.BLACK);
    requestLayout();
  }

  /**
   * Strokes draw straight into the bitmap passed in, and savedMask becomes the starting baseline
   * for detecting changes.
   */
  public void setMaskBitmap(Bitmap bitmap) {
    maskBitmap = bitmap;
    savedMask = Bitmap.createBitmap(bitmap);
    maskCanvas =
            new Canvas(
                    maskBitmap);
  }

  /**
   * Restore mode uses a lighter overlay (alpha 170) so more of the image shows through.
   */
  public void setMode(BrushMode mode) {
    this.mode = mode;
    if (mode == BrushMode.RESTORE) {
      overlayPaint.setAlpha(170);
    } else {
      overlayPaint.setAlpha(220);
    }
    invalidate();
  }
}
