/*
 * Lets the user drag a frame around a bitmap to extend its canvas, then renders the framed area
 * and a matching fill mask at an export size. setImage and setRatio lay out the frame
 * (resizableView), the inset image and the background at 70% of the canvas and zoom this whole
 * layout so the frame fills that share. Touches move the frame's corners or edges, and on release
 * the layout is re-zoomed and repositioned through animateTo. The corner points topLeft and
 * bottomRight are shared state that initCorners fills lazily; onTouchEvent and both exporters call
 * it before reading them, and setRatio nulls them so they are reread. getImageBitmap and
 * getMaskBitmap both size their output through getOutputSize and place the image with the same
 * scale, offset and rotation.
 */
package com.talrovan.magiceraser.views.expandcanvas;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ai.UserStatus;

import com.talrovan.magiceraser.R;

import app.model.AspectRatio;

import util.Toaster;

public class ExpandCanvas extends RelativeLayout {
	/**
	 * Sizes are read once from the app context when the class loads, so that context must already
	 * be set by then. MIN_RECTANGLE_* limit how small a drag can make the frame. INITIAL_OFFSET is
	 * the inset between resizableView's bounds and the framed area, and it also serves as the
	 * margin from this view's edges in edge drags. TOUCH_SIZE is the base hit radius.
	 */
	public static final int MIN_RECTANGLE_WIDTH = Toaster.getAppContext().getResources().getDimensionPixelSize(R.dimen.expand_min_rectangle_width);
	public static final int MIN_RECTANGLE_HEIGHT = Toaster.getAppContext().getResources().getDimensionPixelSize(R.dimen.expand_min_rectangle_height);
	public static final float CIRCLE_RADIUS = Toaster.getAppContext().getResources().getDimensionPixelSize(R.dimen.expand_circle_radius);
	public static final float BORDER_WIDTH = Toaster.getAppContext().getResources().getDimensionPixelSize(R.dimen.expand_border_width);
	public static final int TOUCH_SIZE = Toaster.getAppContext().getResources().getDimensionPixelSize(R.dimen.expand_touch_size);
	public static final int INITIAL_OFFSET = Toaster.getAppContext().getResources().getDimensionPixelSize(R.dimen.expand_initial_offset);

	/**
	 * Current frame corners in this view's coordinates. They stay null until initCorners reads
	 * them from resizableView, and setRatio resets them to null.
	 */
	public PointF topLeft;
	public PointF bottomRight;

	/**
	 * Corners as of the end of the last gesture or the first read. On release they are compared
	 * with the new corners to see how far the frame grew or shrank.
	 */
	public PointF originalTopLeft;
	public PointF originalBottomRight;

	/**
	 * Hit radius in this view's unzoomed coordinates. It is set to TOUCH_SIZE * scale whenever the
	 * zoom changes, so it stays about TOUCH_SIZE on screen: scale 2 shrinks the view to half size
	 * and doubles this radius.
	 */
	public int touchRadius = TOUCH_SIZE;

	/**
	 * Which handle the current gesture holds. ACTION_DOWN sets at most one through its else-if
	 * chain, and ACTION_UP or ACTION_CANCEL clears all eight.
	 */
	public boolean dragBottomRight = false;
	public boolean dragBottomLeft = false;
	public boolean dragTopRight = false;
	public boolean dragTopLeft = false;
	public boolean dragBottom = false;
	public boolean dragTop = false;
	public boolean dragLeft = false;
	public boolean dragRight = false;

	/**
	 * Size of the area the frame is fitted into, as passed to setImage. The 70% layout and every
	 * scale calculation divide by these values.
	 */
	public float canvasWidth = 0.0f;
	public float canvasHeight = 0.0f;

	/**
	 * Position of this view at its first layout; -1 means not yet recorded. setImage and setRatio
	 * move the view back here.
	 */
	public float initialX = -1;
	public float initialY = -1;

	public ImageView imageView;
	public Bitmap image;
	public View background;
	public ResizableCornerView resizableView;

	/**
	 * When set, corner drags keep width/height equal to aspectRatio. setImage sets aspectRatio to
	 * the bitmap's own ratio, and setRatio can swap in a preset.
	 */
	public boolean fixedRatio = false;
	public float aspectRatio = 1f;

	/**
	 * Set by touches, setRotation and a non-free setRatio; cleared at the end of setImage.
	 */
	public boolean changed = false;

	/**
	 * Inflates the layout into this view and keeps the three children that every other method
	 * sizes and moves.
	 */
	public ExpandCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_expand_canvas, this, true);
		this.resizableView = view.findViewById(R.id.resizable_view);
		this.imageView = view.findViewById(R.id.iv_image);
		this.background = view.findViewById(R.id.v_background);
	}

	/**
	 * Captures getX/getY only on the first layout pass, so later resets return to that position
	 * even after animateTo has moved the view.
	 */
	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (this.initialX == -1 && this.initialY == -1) {
			this.initialX = getX();
			this.initialY = getY();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Lays the frame out at 70% of the canvas along the bitmap's dominant axis, with the image
	 * inset by INITIAL_OFFSET on each side, then zooms the view so the image spans 70% of the
	 * canvas. Example: a 1000x2000 canvas, a 2000x1000 bitmap and an offset of 20. Ratio 2 exceeds
	 * 0.5, so the image is 660x330, the frame view 700x370, and scale = 660/700 ≈ 0.943, giving a
	 * view zoom of about 1.061.
	 */
	public final void setImage(Bitmap bitmap, float canvasWidth, float canvasHeight) {
		this.canvasHeight = canvasHeight;
		this.canvasWidth = canvasWidth;
		this.image = bitmap;

		// This also becomes the ratio kept by fixed-ratio drags, so setImage replaces any preset.
		aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();

		// True when the bitmap is relatively wider than the canvas, making width the limiting
		// side.
		boolean domWidth = aspectRatio > this.canvasWidth / this.canvasHeight;

		ViewGroup.LayoutParams resizableLp = resizableView.getLayoutParams();
		ViewGroup.LayoutParams backgroundLp = background.getLayoutParams();
		ViewGroup.LayoutParams imageLp = imageView.getLayoutParams();

		if (domWidth) {
			resizableLp.width = Math.round(this.canvasWidth * 0.7f);
			imageLp.width = resizableLp.width - INITIAL_OFFSET * 2;
			imageLp.height = Math.round(imageLp.width / aspectRatio);
			resizableLp.height = imageLp.height + INITIAL_OFFSET * 2;
		} else {
			resizableLp.height = Math.round(this.canvasHeight * 0.7f);
			imageLp.height = resizableLp.height - INITIAL_OFFSET * 2;
			imageLp.width = Math.round(imageLp.height * aspectRatio);
			resizableLp.width = imageLp.width + INITIAL_OFFSET * 2;
		}

		// The background covers the frame area inside the offset, so here it starts at exactly the
		// image's size.
		backgroundLp.width = resizableLp.width - INITIAL_OFFSET * 2;
		backgroundLp.height = resizableLp.height - INITIAL_OFFSET * 2;

		resizableView.setLayoutParams(resizableLp);
		background.setLayoutParams(backgroundLp);
		imageView.setLayoutParams(imageLp);
		imageView.setImageBitmap(image);

		// On the dominant axis the frame is 0.7 * canvas - 2 * offset, so scale is just below 1
		// and 1 / scale enlarges the view until the frame spans 70% of the canvas.
		float wFrame = resizableLp.width - INITIAL_OFFSET * 2;
		float hFrame = resizableLp.height - INITIAL_OFFSET * 2;

		float wCanvas = this.canvasWidth;
		float hCanvas = this.canvasHeight;

		float frameRatio = wFrame / hFrame;
		float canvasRatio = wCanvas / hCanvas;

		float scale;
		if (frameRatio > canvasRatio) {
			scale = wFrame / (wCanvas * 0.7f);
		} else {
			scale = hFrame / (hCanvas * 0.7f);
		}

		float newX = initialX;
		float newY = initialY;

		float newPivotX = (float) getWidth() / 2;
		float newPivotY = (float) getHeight() / 2;

		float newScaleX = 1 / scale;
		float newScaleY = 1 / scale;

		// resizableView gets the same factor that the touch radius uses.
		resizableView.setScale(scale);

		touchRadius = Math.round(TOUCH_SIZE * scale);

		animateTo(newX, newY, newPivotX, newPivotY, newScaleX, newScaleY);

		// Cleared last, after the layout reset, so a freshly set image counts as unedited.
		this.changed = false;
	}

	/**
	 * DOWN picks a handle, MOVE shifts the matching corner coordinates and view edges, and UP or
	 * CANCEL re-zooms around the new frame. Returning true for these actions keeps the gesture
	 * coming here.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Multi-touch events return false so another handler can take them; only single-pointer
		// events resize the frame.
		if (event.getPointerCount() > 1) return false;

		// The corners must exist before the hit tests below read them.
		initCorners();

		float x = event.getX();
		float y = event.getY();

		// Touch points are clamped to within 1.5 image sizes of the view centre and at least
		// INITIAL_OFFSET inside the view edges. Example: view width 1080, image width 300 and
		// offset 20 limit x to [90, 990].
		float minX = Math.max(INITIAL_OFFSET,   (float) (getWidth() / 2.0 - this.imageView.getWidth() * 1.5));
		float minY = Math.max(INITIAL_OFFSET,  (float) (getHeight() / 2.0 - this.imageView.getHeight() * 1.5));

		float maxX = (float) Math.min(getWidth() - INITIAL_OFFSET, getWidth() / 2.0 + this.imageView.getWidth() * 1.5);
		float maxY = (float) Math.min(getHeight() - INITIAL_OFFSET, getHeight() / 2.0 + this.imageView.getHeight() * 1.5);

		x = Math.min(maxX, Math.max(minX, x));
		y = Math.min(maxY, Math.max(minY, y));

		// getAction is used unmasked, so only the plain action codes match the cases below; other
		// actions go to the superclass.
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Any press counts as a change, even one that misses every handle.
				changed = true;
				// Corners are tested before edge midpoints, so where handles overlap on a small
				// frame the corner wins. If nothing is hit, no flag is set and MOVE changes
				// nothing.
				if (isWithinTouch(x, y, bottomRight.x, bottomRight.y)) {
					dragBottomRight = true;
				} else if (isWithinTouch(x, y, topLeft.x, topLeft.y)) {
					dragTopLeft = true;
				} else if (isWithinTouch(x, y, topLeft.x, bottomRight.y)) {
					dragBottomLeft = true;
				} else if (isWithinTouch(x, y, bottomRight.x, topLeft.y)) {
					dragTopRight = true;
				} else if (isWithinTouch(x, y, (bottomRight.x + topLeft.x) / 2, topLeft.y)) {
					dragTop = true;
				} else if (isWithinTouch(x, y, (bottomRight.x + topLeft.x) / 2, bottomRight.y)) {
					dragBottom = true;
				} else if (isWithinTouch(x, y, topLeft.x, (bottomRight.y + topLeft.y) / 2)) {
					dragLeft = true;
				} else if (isWithinTouch(x, y, bottomRight.x, (bottomRight.y + topLeft.y) / 2)) {
					dragRight = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Each branch sets the held corner or edge from the clamped touch and pushes it
				// back to keep the minimum size. It then writes the result into both the frame
				// view and the background so they move together.
				if (dragBottomRight) {
					bottomRight.x = x;

					if (bottomRight.x - topLeft.x < MIN_RECTANGLE_WIDTH) {
						bottomRight.x = topLeft.x + MIN_RECTANGLE_WIDTH;
					}

					// With a fixed ratio the height follows the width. If the bottom would pass
					// maxY, it is pinned there and the width is recomputed from the ratio: ratio
					// 2, top 100 and maxY 500 cap the width at 800.
					if (fixedRatio) {
						bottomRight.y = topLeft.y + (bottomRight.x - topLeft.x) / aspectRatio;
						if (bottomRight.y > maxY) {
							bottomRight.y = maxY;
							bottomRight.x = topLeft.x + (maxY - topLeft.y) * aspectRatio;
						}
					} else {
						bottomRight.y = y;
						if (bottomRight.y - topLeft.y < MIN_RECTANGLE_HEIGHT) {
							bottomRight.y = topLeft.y + MIN_RECTANGLE_HEIGHT;
						}
					}

					resizableView.setRight(bottomRight.x);
					background.setRight(Math.round(bottomRight.x));
					resizableView.setBottom(bottomRight.y);
					background.setBottom(Math.round(bottomRight.y));
				} else if (dragTopLeft) {
					topLeft.x = x;

					if (bottomRight.x - topLeft.x < MIN_RECTANGLE_WIDTH) {
						topLeft.x = bottomRight.x - MIN_RECTANGLE_WIDTH;
					}

					// Mirror of the bottom-right case: the top follows the width, is pinned at
					// minY, and the left edge is then recomputed from the ratio.
					if (fixedRatio) {
						topLeft.y = bottomRight.y - (bottomRight.x - topLeft.x) / aspectRatio;
						if (topLeft.y < minY) {
							topLeft.y = minY;
							topLeft.x = bottomRight.x - (bottomRight.y - minY) * aspectRatio;
						}
					} else {
						topLeft.y = y;
						if (bottomRight.y - topLeft.y < MIN_RECTANGLE_HEIGHT) {
							topLeft.y = bottomRight.y - MIN_RECTANGLE_HEIGHT;
						}
					}

					resizableView.setLeft(topLeft.x);
					background.setLeft(Math.round(topLeft.x));
					resizableView.setTop(topLeft.y);
					background.setTop(Math.round(topLeft.y));
				} else if (dragBottomLeft) {
					topLeft.x = x;

					if (bottomRight.x - topLeft.x < MIN_RECTANGLE_WIDTH) {
						topLeft.x = bottomRight.x - MIN_RECTANGLE_WIDTH;
					}

					// Only the left x follows the touch, while the height is applied at the
					// bottom, so the frame grows downward from a fixed top.
					if (fixedRatio) {
						bottomRight.y = topLeft.y + (bottomRight.x - topLeft.x) / aspectRatio;
						if (bottomRight.y > maxY) {
							bottomRight.y = maxY;
							topLeft.x = bottomRight.x - (maxY - topLeft.y) * aspectRatio;
						}

					} else {
						bottomRight.y = y;
						if (bottomRight.y - topLeft.y < MIN_RECTANGLE_HEIGHT) {
							bottomRight.y = topLeft.y + MIN_RECTANGLE_HEIGHT;
						}
					}

					resizableView.setLeft(topLeft.x);
					background.setLeft(Math.round(topLeft.x));
					resizableView.setBottom(bottomRight.y);
					background.setBottom(Math.round(bottomRight.y));
				} else if (dragTopRight) {
					bottomRight.x = x;

					if (bottomRight.x - topLeft.x < MIN_RECTANGLE_WIDTH) {
						bottomRight.x = topLeft.x + MIN_RECTANGLE_WIDTH;
					}

					// The top follows the width; when it is pinned at minY, the right edge is
					// pulled back to restore the ratio.
					if (fixedRatio) {
						topLeft.y = bottomRight.y - (bottomRight.x - topLeft.x) / aspectRatio;
						if (topLeft.y < minY) {
							topLeft.y = minY;
							bottomRight.x = topLeft.x + (bottomRight.y - topLeft.y) * aspectRatio;
						}
					} else {
						topLeft.y = y;
						if (bottomRight.y - topLeft.y < MIN_RECTANGLE_HEIGHT) {
							topLeft.y = bottomRight.y - MIN_RECTANGLE_HEIGHT;
						}
					}

					resizableView.setRight(bottomRight.x);
					background.setRight(Math.round(bottomRight.x));
					resizableView.setTop(topLeft.y);
					background.setTop(Math.round(topLeft.y));
				} else if (dragTop) {
					// Edge drags set one coordinate, check the minimum size, then clamp to
					// INITIAL_OFFSET from the view edge. When both rules apply, the margin wins.
					topLeft.y = y;

					if (bottomRight.y - topLeft.y < MIN_RECTANGLE_HEIGHT) {
						topLeft.y = bottomRight.y - MIN_RECTANGLE_HEIGHT;
					}

					if (topLeft.y < INITIAL_OFFSET)
						topLeft.y = INITIAL_OFFSET;

					resizableView.setTop(topLeft.y);
					background.setTop(Math.round(topLeft.y));
				} else if (dragBottom) {
					bottomRight.y = y;

					if (bottomRight.y - topLeft.y < MIN_RECTANGLE_HEIGHT) {
						bottomRight.y = topLeft.y + MIN_RECTANGLE_HEIGHT;
					}

					if (bottomRight.y > getHeight() - INITIAL_OFFSET)
						bottomRight.y = getHeight() - INITIAL_OFFSET;

					resizableView.setBottom(bottomRight.y);
					background.setBottom(Math.round(bottomRight.y));
				} else if (dragLeft) {
					topLeft.x = x;

					if (bottomRight.x - topLeft.x < MIN_RECTANGLE_WIDTH) {
						topLeft.x = bottomRight.x - MIN_RECTANGLE_WIDTH;
					}

					if (topLeft.x < INITIAL_OFFSET)
						topLeft.x = INITIAL_OFFSET;

					resizableView.setLeft(topLeft.x);
					background.setLeft(Math.round(topLeft.x));
				} else if (dragRight) {
					bottomRight.x = x;

					if (bottomRight.x - topLeft.x < MIN_RECTANGLE_WIDTH) {
						bottomRight.x = topLeft.x + MIN_RECTANGLE_WIDTH;
					}

					if (bottomRight.x > getWidth() - INITIAL_OFFSET)
						bottomRight.x = getWidth() - INITIAL_OFFSET;

					resizableView.setRight(bottomRight.x);
					background.setRight(Math.round(bottomRight.x));
				}
				// Redraws after every MOVE, including moves with no handle held.
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Does nothing when the corners are already set, which they are after the DOWN of
				// this gesture.
				initCorners();

				float horizontalDelta;
				float verticalDelta;

				// Shift the view so the untouched edges stay in place after rescaling
				if (dragBottomLeft || dragTopLeft || dragLeft) {

					// The sign depends on which side moved. Widening a 400-wide frame to 500 from
					// the left gives -50 here and moves the view 50 right below; the same change
					// from the right gives +50 and moves it 50 left.
					horizontalDelta = ((originalBottomRight.x - originalTopLeft.x) - (bottomRight.x - topLeft.x)) / 2;

				} else {

					horizontalDelta = ((bottomRight.x - topLeft.x) - (originalBottomRight.x - originalTopLeft.x)) / 2;
				}

				if (dragBottomLeft || dragBottomRight || dragBottom) {

					// Growing the height by 100 from the bottom gives -50 and lifts the view 50;
					// growing it from the top gives +50 and lowers it 50.
					verticalDelta = ((originalBottomRight.y - originalTopLeft.y) - (bottomRight.y - topLeft.y)) / 2;

				} else {

					verticalDelta = ((bottomRight.y - topLeft.y) - (originalBottomRight.y - originalTopLeft.y)) / 2;
				}

				// The new frame becomes the baseline for the next gesture's deltas.
				originalTopLeft = new PointF(topLeft.x, topLeft.y);
				originalBottomRight = new PointF(bottomRight.x, bottomRight.y);

				// Same fit as in setImage, but measured on the dragged frame. A larger frame gives
				// a larger scale, so the view zooms out to keep the frame at 70% of the canvas.
				float wFrame = bottomRight.x - topLeft.x;
				float hFrame = bottomRight.y - topLeft.y;

				float wCanvas = this.canvasWidth;
				float hCanvas = this.canvasHeight;

				float frameRatio = wFrame / hFrame;
				float canvasRatio = wCanvas / hCanvas;

				float scale;
				if (frameRatio > canvasRatio) {
					scale = wFrame / (wCanvas * 0.7f);
				} else {
					scale = hFrame / (hCanvas * 0.7f);
				}

				float newX = getX() - horizontalDelta;
				float newY = getY() + verticalDelta;

				// Zooms about the frame's centre rather than the view's.
				float newPivotX = (bottomRight.x + topLeft.x) / 2;
				float newPivotY = (bottomRight.y + topLeft.y) / 2;

				float newScaleX = 1 / scale;
				float newScaleY = 1 / scale;

				resizableView.setScale(scale);

				touchRadius = Math.round(TOUCH_SIZE * scale);

				animateTo(newX, newY, newPivotX, newPivotY, newScaleX, newScaleY);

				// All handles are released so the next DOWN starts with no flag set.
				dragBottomRight = false;
				dragTopLeft = false;
				dragBottomLeft = false;
				dragTopRight = false;
				dragTop = false;
				dragBottom = false;
				dragLeft = false;
				dragRight = false;
				break;
			default:
				return super.onTouchEvent(event);
		}

		return true;
	}

	/**
	 * Resets the layout, zoom, position and image rotation to the setImage state. For any preset
	 * other than FREE, it then refits the frame to the preset ratio around the unchanged image and
	 * turns on fixed-ratio dragging.
	 */
	public void setRatio(AspectRatio ratio) {
		initCorners();

		setImage(this.image, this.canvasWidth, this.canvasHeight);

		// Snaps the zoom, position and image rotation back immediately. setRotation here is the
		// override, which turns only the image and marks the canvas changed.
		setScaleX(1);
		setScaleY(1);
		setRotation(0f);

		setX(initialX);
		setY(initialY);

		aspectRatio = (float) this.image.getWidth() / (float) this.image.getHeight();

		fixedRatio = false;

		// The border is shown only for FREE; presets hide it just below.
		resizableView.showBorder = true;
		resizableView.invalidate();

		this.ratio = ratio;

		if (this.ratio != AspectRatio.FREE) {
			this.changed = true;

			resizableView.showBorder = false;
			resizableView.invalidate();

			fixedRatio = true;

			// Each preset maps to its width/height ratio. A non-FREE value not listed here keeps
			// the image's own ratio, with fixedRatio still on.
			if (this.ratio == AspectRatio.XPOST) {
				aspectRatio = 16.0f / 9.0f;
			} else if (this.ratio == AspectRatio.FBPOST) {
				aspectRatio = 40.0f / 21.0f;
			} else if (this.ratio == AspectRatio.STORY) {
				aspectRatio = 9.0f / 16.0f;
			} else if (this.ratio == AspectRatio.INSTAPOST) {
				aspectRatio = 4.0f / 5.0f;
			} else if (this.ratio == AspectRatio.SIZE11) {
				aspectRatio = 1f;
			} else if (this.ratio == AspectRatio.SIZE34) {
				aspectRatio = 3.0f / 4.0f;
			} else if (this.ratio == AspectRatio.SIZE43) {
				aspectRatio = 4.0f / 3.0f;
			} else if (this.ratio == AspectRatio.SIZE169) {
				aspectRatio = 16.0f / 9.0f;
			} else if (this.ratio == AspectRatio.SIZE916) {
				aspectRatio = 9.0f / 16.0f;
			}

			float imageRatio = (float) this.image.getWidth() / (float) this.image.getHeight();

			// When the preset is narrower than the image, the width is fixed and the frame extends
			// vertically; otherwise the height is fixed and the frame extends sideways, so the
			// frame always covers the image. Example: a square image, a 1000-wide canvas, offset
			// 20 and STORY (0.5625) give a 660x660 image and a frame view 700 wide and round(660 /
			// 0.5625) + 40 = 1213 tall.
			boolean domWidth = aspectRatio < (float) this.image.getWidth() / (float) this.image.getHeight();

			ViewGroup.LayoutParams resizableLp = resizableView.getLayoutParams();
			ViewGroup.LayoutParams backgroundLp = background.getLayoutParams();
			ViewGroup.LayoutParams imageLp = imageView.getLayoutParams();

			if (domWidth) {
				resizableLp.width = Math.round(this.canvasWidth * 0.7f);
				imageLp.width = resizableLp.width - INITIAL_OFFSET * 2;
				imageLp.height = Math.round(imageLp.width / imageRatio);
				resizableLp.height = Math.round(imageLp.width / aspectRatio) + INITIAL_OFFSET * 2;
			} else {
				resizableLp.height = Math.round(this.canvasHeight * 0.7f);
				imageLp.height = resizableLp.height - INITIAL_OFFSET * 2;
				imageLp.width = Math.round(imageLp.height * imageRatio);
				resizableLp.width = Math.round(imageLp.height * aspectRatio) + INITIAL_OFFSET * 2;
			}

			// The background spans the whole frame area, so it is larger than the image on the
			// extended axis.
			backgroundLp.width = resizableLp.width - INITIAL_OFFSET * 2;
			backgroundLp.height = resizableLp.height - INITIAL_OFFSET * 2;

			resizableView.setLayoutParams(resizableLp);
			background.setLayoutParams(backgroundLp);
			imageView.setLayoutParams(imageLp);
			imageView.setImageBitmap(image);

			// The frame may now exceed the 70% share on one axis, and the ratio test picks the
			// axis that must shrink to fit.
			float wFrame = resizableLp.width - INITIAL_OFFSET * 2;
			float hFrame = resizableLp.height - INITIAL_OFFSET * 2;

			float wCanvas = this.canvasWidth;
			float hCanvas = this.canvasHeight;

			float frameRatio = wFrame / hFrame;
			float canvasRatio = wCanvas / hCanvas;

			float scale;
			if (frameRatio > canvasRatio) {
				scale = wFrame / (wCanvas * 0.7f);
			} else {
				scale = hFrame / (hCanvas * 0.7f);
			}

			// Stays at the current position, which the reset above already set to the first-layout
			// point.
			float newX = getX();
			float newY = getY();

			float newPivotX = (float) getWidth() / 2;
			float newPivotY = (float) getHeight() / 2;

			float newScaleX = 1 / scale;
			float newScaleY = 1 / scale;

			resizableView.setScale(scale);

			touchRadius = Math.round(TOUCH_SIZE * scale);

			animateTo(newX, newY, newPivotX, newPivotY, newScaleX, newScaleY);
		}

		// Dropped so the next initCorners reads the frame from the new layout instead of keeping
		// the old corners.
		topLeft = null;
		bottomRight = null;
	}

	/**
	 * Current preset; getOutputSize uses it to force fixed export sizes.
	 */
	public AspectRatio ratio = AspectRatio.FREE;

	/**
	 * Renders the framed area at getOutputSize, filling everything outside the image with grey and
	 * drawing the bitmap with its displayed scale, offset and rotation.
	 */
	public Bitmap getImageBitmap() {
		initCorners();

		Size size = getOutputSize();

		int width = size.width;
		int height = size.height;

		// Output pixels per frame pixel.
		float scale = width / (bottomRight.x - topLeft.x);

		// Displayed pixels per bitmap pixel, measured on the height.
		float imageScale = (float) this.imageView.getHeight() / (float) this.image.getHeight();

		// The image's left and top relative to the frame's, taking the image as centred in this
		// view, converted to output pixels. Example: view width 1000, image width 600 and frame
		// left 150 give (500 - 150 - 300) * scale = 50 * scale.
		float translateX = (getWidth() / 2.0f - topLeft.x - this.imageView.getWidth() / 2.0f) * scale;
		float translateY = (getHeight() / 2.0f  - topLeft.y - this.imageView.getHeight() / 2.0f) * scale;

		float rotation = this.imageView.getRotation();

		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(0xff888888);

		Matrix matrix = new Matrix();
		// Scales first, then translates, then rotates about the image's centre in output space, so
		// rotation leaves that centre where the translation put it.
		matrix.postScale(imageScale * scale, imageScale * scale);
		matrix.postTranslate(translateX, translateY);
		matrix.postRotate(rotation, translateX + (this.imageView.getWidth() * scale) / 2, translateY +  (this.imageView.getHeight() * scale) / 2);

		canvas.drawBitmap(this.image, matrix, null);

		return result;
	}

	/**
	 * Builds an alpha mask the size of getImageBitmap's output: opaque where the expanded area is
	 * to be filled and cleared where the image lies, using the same mapping so the two line up.
	 */
	public Bitmap getMaskBitmap() {
		initCorners();

		Size size = getOutputSize();

		int width = size.width;
		int height = size.height;

		float scale = width / (bottomRight.x - topLeft.x);

		float imageScale = (float) this.imageView.getHeight() / (float) this.image.getHeight();

		float translateX = (getWidth() / 2.0f - topLeft.x - this.imageView.getWidth() / 2.0f) * scale;
		float translateY = (getHeight() / 2.0f  - topLeft.y - this.imageView.getHeight() / 2.0f) * scale;

		float rotation = this.imageView.getRotation();

		// The white fill makes every ALPHA_8 pixel fully opaque before the image area is cleared.
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(0xffffffff);

		Paint paint = new Paint();
		// CLEAR zeroes the pixels the draw covers, whatever the bitmap's colours.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		// Clear a slightly shrunk copy of the image so a thin border stays in the mask
		float side = imageScale * scale * 0.98f;

		// Each padding is 1% of the drawn size on its axis. Example: a bitmap drawn 1000 wide
		// shrinks to 980 and shifts 10 right, leaving 10-pixel bands on both sides.
		float paddingY = (imageScale * scale) * 0.01f;
		float paddingX = (imageScale * scale) * 0.01f;

		paddingY = paddingY * image.getHeight();
		paddingX = paddingX * image.getWidth();

		Matrix matrix = new Matrix();
		matrix.postScale(side, side);
		matrix.postTranslate(translateX + paddingX, translateY + paddingY);
		// Rotation uses the full image's centre, which is also the centre of the shrunk copy
		// because the padding is equal on both sides.
		matrix.postRotate(rotation, translateX + (this.imageView.getWidth() * scale) / 2, translateY +  (this.imageView.getHeight() * scale) / 2);

		canvas.drawBitmap(this.image, matrix, paint);

		return result;
	}

	/**
	 * Picks the export size: the frame's longer side in bitmap pixels, capped, with the frame's
	 * ratio setting the other side, unless a social preset fixes both. It reads topLeft and
	 * bottomRight, so callers must run initCorners first.
	 */
	public final Size getOutputSize(){
		float frameRatio = (bottomRight.x - topLeft.x) / (bottomRight.y - topLeft.y);

		// True for frames taller than wide; for those the height takes the capped side.
		boolean domWidth = frameRatio < 1.0;

		double imageRatio = (double) this.image.getWidth() / (double) this.image.getHeight();

		float viewWidth = this.imageView.getWidth();

		float radians = (float) (this.imageView.getRotation() * (Math.PI / 180));

		// The displayed height is derived from the width and the bitmap ratio rather than read
		// from the view.
		double viewHeight = viewWidth / imageRatio;

		// Bitmap pixels per frame pixel, taking the image rotation into account
		float width = (float) (Math.abs(Math.sin(radians) * this.image.getHeight() / viewHeight) + Math.abs(Math.cos(radians) * this.image.getWidth() / viewWidth));
		float height = (float) (Math.abs(Math.cos(radians) * this.image.getHeight() / viewHeight) + Math.abs(Math.sin(radians) * this.image.getWidth() / viewWidth));

		int maxTextureSize = 3840;

		// Longest frame side in bitmap pixels, capped at 3840, or 1920 for non-premium users.
		// Example: a 500x400 frame at 4 bitmap pixels per frame pixel gives 2000, so 1920 without
		// premium. Ratio 1.25 is not below 1, so the size is 1920 x round(1920 / 1.25) = 1536.
		int squaredSide = Math.min(Math.round(Math.max((bottomRight.x - topLeft.x) * width, (bottomRight.y - topLeft.y) * height)), maxTextureSize);

		if (!UserStatus.isPremium()) {
			squaredSide = Math.min(squaredSide, 1920);
		}

		int targetWidth = squaredSide;
		int targetHeight = squaredSide;

		if (domWidth) {
			targetWidth = Math.round(targetHeight * frameRatio);
		} else {
			targetHeight = Math.round(targetWidth / frameRatio);
		}

		// Fixed export sizes for the social media presets
		switch (ratio) {
			case XPOST:
				targetWidth = 1600;
				targetHeight = 900;
				break;
			case FBPOST:
				targetWidth = 1200;
				targetHeight = 630;
				break;
			case STORY:
				targetWidth = 1080;
				targetHeight = 1920;
				break;
			case INSTAPOST:
				targetWidth = 1080;
				targetHeight = 1350;
				break;
			// FREE and the SIZE presets keep the computed size.
			default:
				break;
		}

		return new Size(targetWidth, targetHeight);
	}

	/**
	 * Reads the frame's actual corners from resizableView and copies them as the originals. Each
	 * corner is filled only while null, so repeated calls keep the gesture's state.
	 */
	public final void initCorners() {
		if (topLeft == null) {
			topLeft = new PointF(resizableView.getActualLeft(), resizableView.getActualTop());
			originalTopLeft = new PointF(topLeft.x, topLeft.y);
		}
		if (bottomRight == null) {
			bottomRight = new PointF(resizableView.getActualRight(), resizableView.getActualBottom());
			originalBottomRight = new PointF(bottomRight.x, bottomRight.y);
		}
	}

	/**
	 * True when the point lies within touchRadius of the handle centre, boundary included.
	 */
	public final boolean isWithinTouch(float x, float y, float circleX, float circleY) {
		return Math.hypot(circleX - x, circleY - y) <= touchRadius;
	}

	/**
	 * Mutable width/height pair returned by getOutputSize.
	 */
	public final class Size {
		public int width;
		public int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	/**
	 * Overridden to rotate only the image inside the frame, not this view, and to mark the canvas
	 * changed; the exporters read this rotation back from imageView.
	 */
	@Override
	public void setRotation(float rotation) {
		this.imageView.setRotation(rotation);
		changed = true;
	}

	/**
	 * Starts six separate 200 ms animations together, each running from the current position,
	 * pivot or zoom to its target.
	 */
	public final void animateTo(float x, float y, float pivotX, float pivotY, float scaleX, float scaleY) {
		ObjectAnimator animatorX = android.animation.ObjectAnimator.ofFloat(this, "x", new float[]{getX(), x});
		animatorX.setDuration(200);
		animatorX.start();

		ObjectAnimator animatorY = android.animation.ObjectAnimator.ofFloat(this, "y", new float[]{getY(), y});
		animatorY.setDuration(200);
		animatorY.start();

		ObjectAnimator animatorPivotX = android.animation.ObjectAnimator.ofFloat(this, "pivotX", new float[]{getPivotX(), pivotX});
		animatorPivotX.setDuration(200);
		animatorPivotX.start();

		ObjectAnimator animatorPivotY = android.animation.ObjectAnimator.ofFloat(this, "pivotY", new float[]{getPivotY(), pivotY});
		animatorPivotY.setDuration(200);
		animatorPivotY.start();

		ObjectAnimator animatorScaleX = android.animation.ObjectAnimator.ofFloat(this, "scaleX", new float[]{getScaleX(), scaleX});
		animatorScaleX.setDuration(200);
		animatorScaleX.start();

		ObjectAnimator animatorScaleY = android.animation.ObjectAnimator.ofFloat(this, "scaleY", new float[]{getScaleY(), scaleY});
		animatorScaleY.setDuration(200);
		animatorScaleY.start();
	}
}
