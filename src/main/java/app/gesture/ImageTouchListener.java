/*
 * Turns touches on an edit item's view into drags, scaling, rotation, width changes and deletion,
 * and sends every event first to a ScaleRotateGestureDetector whose nested handler applies
 * two-finger changes. On ACTION_DOWN onTouch hit-tests the handle regions and stores the results
 * in boolean fields. ACTION_MOVE then reads those flags to pick a handle transform through
 * applyTransform, or a plain drag through translateView. When an EditTouchCallback is set, moves
 * also toggle the activity's guide lines and refresh its selection frame. A tap shorter than 100
 * ms with no move can open text editing through tapCallback, and maxWidth and maxHeight bound the
 * size for both one- and two-finger paths.
 */
package app.gesture;

import android.content.Context;
import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.callbacks.EditAdjustListener;

import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.EditTouchCallback;
import com.talrovan.magiceraser.views.editbackground.ScaleRotateGestureDetector;

import app.model.AngleTracker;
import models.ChoiceItem;
import models.GuideLine;
import app.model.TransformParams;

/**
 * Handles touches on an edit item's view. One-finger drags move it, corner and edge handles scale,
 * rotate, delete or resize it, and two-finger gestures go through ScaleRotateGestureDetector. It also
 * toggles guide lines the view's centre crosses.
 */
public final class ImageTouchListener implements View.OnTouchListener 
{
    /**
     * Cast to EditTouchCallback wherever it is used; guide line toggling, selection frame refresh
     * and onGestureEnd run only when it is set.
     */
    public gesture.GestureCallback actionCallback;
    /**
     * Pointer whose position drives one-finger moves; -1 means none, so findPointerIndex returns
     * -1 and the move is skipped.
     */
    public int activePointerId;
    /**
     * Set on down when the touch starts in the 50 by 50 top-left area; it also blocks tap handling
     * on up.
     */
    public boolean deleteCorner;
    /**
     * Wall-clock time of the last ACTION_DOWN, used on up to tell a tap (under 100 ms) from a
     * press.
     */
    public long downTime;
    /**
     * Same defaults as the Context constructor, but context stays null.
     */
    public ImageTouchListener() {
        this.activePointerId = -1;
        this.maxWidth = 500.0f;
        this.maxHeight = 500.0f;
        // -1 marks no pending offset; ACTION_MOVE consumes only positive values.
        this.pendingDy = -1.0f;
        this.pendingDx = -1.0f;
        // The handler is an inner class and reads this listener's maxWidth and maxHeight, so
        // two-finger gestures share the same size bounds.
        this.gestureDetector = new ScaleRotateGestureDetector(new TransformGestureHandler());
    }
        
    public float maxHeight;
    public float maxWidth;
    /**
     * Set by every ACTION_MOVE and cleared on pointer up and up; while true a release is not
     * treated as a tap.
     */
    public boolean moved;
    public boolean leftEdge;
    /**
     * When true, down never sets the left or right edge handle flags.
     */
    public boolean locked;
    /**
     * View-local reference point set on down or pointer up; moves measure their deltas from it,
     * and it is not reset after each move.
     */
    public float lastX;
    public float lastY;
    public boolean rotateCorner;
    /**
     * Pivot captured on down; the rotate handle measures angle and distance around it.
     */
    public float pivotX;
    public float pivotY;
    /**
     * Layout width at down; the edge handles derive the new width from it plus the horizontal
     * delta.
     */
    public float startWidth;
    public boolean rightEdge;
    public boolean scaleCorner;
    /**
     * A positive value is an earlier view position, used once to shift lastY by how far the view
     * has moved since.
     */
    public float pendingDy;
    public float pendingDx;
    /**
     * Its scaling flag stops the one-finger drag while a two-finger transform is running.
     */
    public ScaleRotateGestureDetector gestureDetector;
    
    public ImageTouchListener(final Context context) {
        super();
        this.activePointerId = -1;
        this.maxWidth = 500.0f;
        this.maxHeight = 500.0f;
        this.locked = false;
        this.moved = false;
        this.pendingDy = -1.0f;
        this.pendingDx = -1.0f;
        gestureDetector = new ScaleRotateGestureDetector(new TransformGestureHandler());
        this.context = context;
    }
    
    /**
     * Cast to EditAdjustListener on a tap to reach its activity; taps do nothing while it is null.
     */
    public TouchCallback tapCallback;
    public Context context;
    
    /**
     * mapVectors applies the view's scale and rotation but not its translation, so the delta
     * follows the view's orientation; at scale 2 with no rotation, dx 10 adds 20 to translationX.
     */
    public static void translateView(View v, float dx, float dy) {
        final float[] pos = new float[] { dx, dy };
        final Matrix matrix = v.getMatrix();
        matrix.mapVectors(pos);
        v.setTranslationX(v.getTranslationX() + pos[0]);
        v.setTranslationY(v.getTranslationY() + pos[1]);
        Log.i("DrawingMultiTouch", "adjustTranslation: " + v.getTranslationX() + " " + v.getTranslationY());
    }
    
    /**
     * Translates first, then multiplies the current scale by params.scale, clamps it to [minScale,
     * maxScale] and caps it by size. Whichever side reaches the maxWidth:maxHeight box first is
     * capped at its bound, and the other side is kept at least 150 px; the minimum check runs
     * second and wins. A positive width sets the layout width, and rotation is added and wrapped.
     */
    public static void applyTransform(View view, TransformParams params, float maxWidth, float maxHeight) {
        translateView(view, params.dx, params.dy);
        // Example: scaleX 1.2 times factor 5 gives 6, which is clamped to 5.
        float scale = view.getScaleX() * params.scale;
        scale = Math.max(params.minScale, Math.min(params.maxScale, scale));
        float finalW = view.getWidth() * scale;
        float finalH = view.getHeight() * scale;
        float minSide = 150.0f;
        float viewRatio = (float)view.getWidth() / view.getHeight();
        float maxRatio = maxWidth / maxHeight;
        // Example: a 400x100 view in a 500x500 box has ratio 4 > 1, so width is tested; at scale 2
        // it is 800 wide, and scale becomes 500/400 = 1.25. Both tests use sizes from the clamped
        // scale, not from the capped one.
        if (viewRatio > maxRatio) {
            if (finalW > maxWidth) {
                scale = maxWidth / view.getWidth();
            }
            if (finalH < minSide) {
                scale = minSide / view.getHeight();
            }
        }
        else {
            if (finalH > maxHeight) {
                scale = maxHeight / view.getHeight();
            }
            if (finalW < minSide) {
                scale = minSide / view.getWidth();
            }
        }
        // Zero or negative widths, such as the 0 that the scale and rotate handles pass, leave the
        // layout unchanged.
        if (params.width > 0.0f) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = (int)params.width;
            view.setLayoutParams(lp);
            view.requestLayout();
        }
        // A zero width or height, or a zero start distance on the rotate handle, gives an infinite
        // or NaN scale; the current scale is then kept.
        if (!Float.isInfinite(scale) && !Float.isNaN(scale)) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        float rot = view.getRotation() + params.rotation;
        // One correction only: 170 + 20 = 190 becomes -170, so the added rotation must keep the
        // sum within one turn of this range.
        if (rot > 180.0f) {
            rot -= 360.0f;
        } else if (rot < -180.0f) {
            rot += 360.0f;
        }
        view.setRotation(rot);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees each event before the handle logic, and its callbacks may already have
        // transformed the view.
        gestureDetector.handleTouch(v, event);
        if (actionCallback != null) {
            EditTouchCallback c = (EditTouchCallback) actionCallback;
            switch (event.getAction() & event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                    c.activity.updateSelectionFrame();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // Centre in parent coordinates, from the position plus half the unscaled size.
                    float cx = c.view.getX() + (c.view.getWidth()/2f);
                    float cy = c.view.getY() + (c.view.getHeight()/2f);
                    Log.i("DrawingActivity", "onTouchEvent: " + cx + ", " + cy ); 

                    // Toggle guide lines the dragged view's center snaps onto (type 2: horizontal, type 1: vertical)
                    for (GuideLine g : c.activity.guideState.guideLines) {
                        boolean wasActive = g.active;
                        if (g.type == 2) {
                            // A line turns active when the centre is within 5 px of it (position
                            // 300 activates for cy 295 to 305), and inactive once the centre
                            // leaves that band.
                            if (cy <= g.position + 5 && cy >= g.position - 5 && !wasActive) {
                                g.active = true;
                                if (c.activity.guideState.listener != null) {
                                }
                            }
                            if ((cy > g.position + 5 || cy < g.position - 5) && g.active) {
                                g.active = false;
                                if (c.activity.guideState.listener != null && wasActive) {
                                }
                            }
                        } else if (g.type == 1) {
                            if (cx <= g.position + 5 && cx >= g.position - 5 && !wasActive) {
                                g.active = true;
                                if (c.activity.guideState.listener != null) {
                                }
                            }
                            if ((cx > g.position + 5 || cx < g.position - 5) && g.active) {
                                g.active = false;
                                if (c.activity.guideState.listener != null && wasActive) {
                                }
                            }
                        }
                    }
                    // Refreshed after the guide updates so the frame follows the dragged view.
                    c.activity.updateSelectionFrame();
                    break;
                }
            }
        }

        switch (event.getAction() & event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN: {
            lastX = event.getX();
            lastY = event.getY();
            downTime = System.currentTimeMillis();
            activePointerId = event.getPointerId(0);
            // Hit-test the handles at the corners and side edges of the view
            scaleCorner = lastX > v.getWidth() - 60 && lastY > v.getHeight() - 60;
            rotateCorner = lastX > v.getWidth() - 60 && lastY < 60;
            deleteCorner = lastX < 50 && lastY < 50;
            // Edge handles sit at mid-height: left is 40 wide and 80 tall, right is 60 wide and
            // 120 tall. On a short view a bottom-right touch sets both scaleCorner and rightEdge,
            // and MOVE tests scaleCorner first.
            leftEdge = !locked && lastX < 40
                    && lastY > v.getHeight()/2f - 40 && lastY < v.getHeight()/2f + 40;
            rightEdge = !locked && lastX > v.getWidth() - 60
                    && lastY > v.getHeight()/2f - 60 && lastY < v.getHeight()/2f + 60;
            // Delete is acted on only when no scale, rotate or edge handle matched.
            if (scaleCorner || rotateCorner || leftEdge || rightEdge) {
                pivotX = v.getPivotX();
                pivotY = v.getPivotY();
                startWidth = v.getWidth();
            } else if (deleteCorner) {
                EditActivity activity = ((EditTouchCallback)actionCallback).activity;
                if (activity.selectedItem != null && activity.selectedItem.getView() != null) {
                    // Removes the activity's selected item, which need not be this view, from the
                    // canvas and from the item list before clearing the selection.
                    activity.canvasLayout.removeView(activity.selectedItem.getView());
                    activity.items.remove(activity.selectedItem);
                    activity.clearSelection();
                }
                // In mode 6, once no kind 1 item remains, cancelTextEdit runs, and the event is
                // consumed without further handling.
                if (activity.editState == 6) {
                    boolean hasText = false;
                    for (int i = 0; i < activity.items.size(); i++) {
                        if (activity.items.get(i).type == 1) {
                            hasText = true;
                            break;
                        }
                    }
                    if (!hasText) {
                        EditActivity.cancelTextEdit(activity);
                    }
                    return true;
                }
            }
            break;
        }
        case MotionEvent.ACTION_POINTER_UP: {
            moved = false;
            // Index of the lifted pointer from the action's index bits; action 0x0106 gives index
            // 1.
            final int index = (event.getAction() & 0xff00) >> 8;
            final int pid = event.getPointerId(index);
            // Scale and edge handles end when any finger lifts; rotateCorner stays set.
            scaleCorner = false;
            leftEdge = false;
            rightEdge = false;
            // If the tracked pointer lifted, tracking moves to the other of the first two pointers
            // and deltas restart from its position, so the view doesn't jump.
            if (pid == activePointerId) {
                final int newIndex = (index == 0) ? 1 : 0;
                lastX = event.getX(newIndex);
                lastY = event.getY(newIndex);
                activePointerId = event.getPointerId(newIndex);
            }
            if (actionCallback != null) {
                ((EditTouchCallback)actionCallback).onGestureEnd();
            }
            break;
        }
        case MotionEvent.ACTION_UP: {
            activePointerId = -1;
            final long elapsed = System.currentTimeMillis() - downTime;
            // A tap must be under 100 ms, with no move, off the delete handle, with tapCallback
            // set.
            if (elapsed < 100 && !moved && !deleteCorner && tapCallback != null) {
                EditActivity activity = ((EditAdjustListener) tapCallback).activity;
                ChoiceItem selected = activity.selectedItem;
                // Acts only when nothing is selected or the selected item is kind 1, whose view is
                // cast to TextView below.
                if (selected == null || selected.type == 1) {
                    // Already in mode 6, a tap loads the selected text into the input and shows
                    // the keyboard; otherwise the tap switches to mode 6 and shows the text panel.
                    if (activity.editState == 6) {
                        if (selected != null) {
                            // Open the tapped text item in the text input with the keyboard
                            TextView textView = (TextView) selected.getView();
                            activity.textInput.setText(textView.getText());
                            activity.textInput.selectAll();
                            activity.textInputLayout.setVisibility(View.VISIBLE);
                            activity.textInputLayout.setClickable(true);
                            activity.textInput.setFocusable(true);
                            activity.textInput.setFocusableInTouchMode(true);
                            activity.textInput.requestFocus();
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.showSoftInput(activity.textInput, InputMethodManager.SHOW_IMPLICIT);
                            }
                            activity.toolPanel.setVisibility(View.GONE);
                            activity.textPanel.setVisibility(View.GONE);
                        }
                    } else {
                        activity.editState = 6;
                        activity.isTextEditing = true;
                        activity.textPanel.setVisibility(View.VISIBLE);
                    }
                }
            }
            moved = false;
            if (actionCallback != null) {
                ((EditTouchCallback)actionCallback).onGestureEnd();
            }
            break;
        }
        case MotionEvent.ACTION_CANCEL: {
            // Cancel only drops the tracked pointer; handle flags and moved stay until the next
            // down or up.
            activePointerId = -1;
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            moved = true;
            // -1 when the tracked pointer is not in this event, for example after a cancel; the
            // move is then skipped.
            final int index = event.findPointerIndex(activePointerId);
            if (index != -1) {
                final float curX = event.getX(index);
                final float curY = event.getY(index);
                // The reference point shifts by how far the view moved since the pending position
                // was recorded: pendingDy 100, getY 130 and lastY 20 give 50. It is then cleared.
                if (pendingDy > 0.0f) {
                    lastY = v.getY() - pendingDy + lastY;
                    pendingDy = -1.0f;
                }
                if (pendingDx > 0.0f) {
                    lastX = v.getX() - pendingDx + lastX;
                    pendingDx = -1.0f;
                }
                float dx = curX - lastX;
                float dy = curY - lastY;
                if (Math.abs(dx) > 10.0f || Math.abs(dy) > 10.0f) {
                    moved = true;
                }
                if (scaleCorner) {
                    TransformParams params = new TransformParams();
                    // Diagonal drag scales: dx 60 and dy 90 give a factor of 1.5, applied to the
                    // current scale on each move.
                    params.scale = (dx + dy) / 300.0f + 1.0f;
                    params.rotation = 0.0f;
                    params.dx = 0.0f;
                    params.dy = 0.0f;
                    params.minScale = 0.5f;
                    params.maxScale = 5.0f;
                    params.width = 0.0f;
                    applyTransform(v, params, maxWidth, maxHeight);
                } else if (rotateCorner) {
                    // Rotation is the angle the finger swept around the pivot since the reference
                    // point, and the scale factor is the ratio of distances: moving from 100 to
                    // 200 px from the pivot doubles it.
                    float startAngle = (float)Math.atan2(lastY - pivotY, lastX - pivotX);
                    float currentAngle = (float)Math.atan2(curY - pivotY, curX - pivotX);
                    float deltaAngle = (float)Math.toDegrees(currentAngle - startAngle);
                    float startDist = (float)Math.hypot(lastX - pivotX, lastY - pivotY);
                    float currentDist = (float)Math.hypot(curX - pivotX, curY - pivotY);
                    float scaleFactor = currentDist / startDist;
                    TransformParams params = new TransformParams();
                    params.scale = scaleFactor;
                    params.rotation = deltaAngle;
                    params.dx = 0.0f;
                    params.dy = 0.0f;
                    params.minScale = 0.5f;
                    params.maxScale = 5.0f;
                    params.width = 0.0f;
                    applyTransform(v, params, maxWidth, maxHeight);
                    return true;
                } else if (leftEdge) {
                    // The left handle widens as the finger moves left: startWidth 300 and dx -50
                    // give 350.
                    float newWidth = startWidth - dx;
                    TransformParams params = new TransformParams();
                    params.scale = 1.0f;
                    params.rotation = 0.0f;
                    params.dx = 0.0f;
                    params.dy = 0.0f;
                    params.minScale = 0.5f;
                    params.maxScale = 5.0f;
                    params.width = newWidth;
                    applyTransform(v, params, maxWidth, maxHeight);
                } else if (rightEdge) {
                    // The right handle widens as the finger moves right: startWidth 300 and dx 40
                    // give 340.
                    float newWidth = startWidth + dx;
                    TransformParams params = new TransformParams();
                    params.scale = 1.0f;
                    params.rotation = 0.0f;
                    params.dx = 0.0f;
                    params.dy = 0.0f;
                    params.minScale = 0.5f;
                    params.maxScale = 5.0f;
                    params.width = newWidth;
                    applyTransform(v, params, maxWidth, maxHeight);
                } else {
                    // The one-finger drag is skipped while the detector is scaling, so the
                    // two-finger handler alone moves the view.
                    if (!gestureDetector.scaling) {
                        translateView(v, dx, dy);
                    }
                    return true;
                }
            }
            return true;
        }
        }
        return true;
    }
    
    
    /**
     * Marker type for tapCallback, which is cast to EditAdjustListener when used.
     */
    public interface TouchCallback {
    }
    
    /**
     * Turns detector updates into applyTransform calls bounded by the outer listener's maxWidth
     * and maxHeight.
     */
    public final class TransformGestureHandler extends ScaleRotateGestureDetector.GestureListener 
    {
        public float startFocusX;
        public float startFocusY;
        public final AngleTracker angleTracker;
        
        
        TransformGestureHandler() {
            super();
            this.angleTracker = new AngleTracker();
        }
        
        @Override
        public final void onGestureBegin(final ScaleRotateGestureDetector detector) {
            // Records the starting focus and angle that each onGestureUpdate measures against.
            this.startFocusX = detector.focusX;
            this.startFocusY = detector.focusY;
            this.angleTracker.set(detector.angle);
        }
        
        @Override
        public final void onGestureUpdate(final View view, final ScaleRotateGestureDetector detector) {
            TransformParams params = new TransformParams();
            params.scale = detector.scale();
            params.rotation = AngleTracker.delta(this.angleTracker, detector.angle);
            // On every update the translation is the focus movement since the gesture began, not
            // since the previous update.
            params.dx = detector.focusX - this.startFocusX;
            params.dy = detector.focusY - this.startFocusY;
            params.minScale = 0.5f;
            params.maxScale = 5.0f;
            applyTransform(view, params, maxWidth, maxHeight);
        }
    }

    
}
