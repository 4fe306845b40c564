/*
 * Turns raw touches on the cut-out view into moves of that view. onTouch first hands every event
 * to a ScaleRotateGestureDetector, whose listener scales, rotates and re-places the view while two
 * fingers are down. onTouch then drags the view with one finger whenever the detector is not
 * scaling. Both paths map a point held in the view's own coordinates into the parent with
 * toParent, then shift the view by the gap to the finger. On the last finger up, the view's
 * rotation is copied to the canvas, and the canvas saves an undo state only if something moved.
 */
package com.talrovan.magiceraser.views.editbackground;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import app.model.AngleTracker;

/**
 * Moves the cut-out of BGEditCanvas with one finger and scales and rotates it with two. The view's
 * pivot is its top-left corner, so after each scale or rotation it is moved back to keep the point
 * under the fingers in place. A gesture that moved it is saved as an undo state.
 */
public class CutoutTouchListener implements View.OnTouchListener {

    public final BGEditCanvas canvas;
    public final ScaleRotateGestureDetector gestureDetector;

    // The point of the view, in its own coordinates, that the dragging finger holds.
    public float lastX, lastY;
    /**
     * Id of the dragging finger, or -1 between gestures.
     */
    public int activePointerId = -1;
    /**
     * Set by any drag step or gesture update and cleared on down; on up it decides whether an undo
     * state is saved.
     */
    public boolean moved;

    public CutoutTouchListener(BGEditCanvas canvas) {
        this.canvas = canvas;
        this.gestureDetector = new ScaleRotateGestureDetector(new ScaleRotateGestureDetector.GestureListener() {
            // The fingers' midpoint at the gesture's start, in the view's own coordinates; each
            // update puts this point back under the fingers.
            public float startFocusX, startFocusY;
            public final AngleTracker angleTracker = new AngleTracker();

            @Override
            public void onGestureBegin(ScaleRotateGestureDetector detector) {
                startFocusX = detector.focusX;
                startFocusY = detector.focusY;
                // Seeds the tracker with the start angle, so later delta calls have a reference
                // for the new angles.
                angleTracker.set(detector.angle);
            }

            @Override
            public void onGestureUpdate(View view, ScaleRotateGestureDetector detector) {
                // Where the fingers' midpoint now is in the parent, before the view changes.
                float[] target = toParent(view, detector.focusX, detector.focusY);
                // detector.scale() is measured against the gesture start in the view's own
                // coordinates, and each update has already brought the fingers back to that start,
                // so the ratio is a step on the current scale. Fingers 100 apart moving to 120
                // apart give 1 × 1.2 = 1.2; if they then rest, the next ratio is 1 and the scale
                // stays 1.2.
                float scale = view.getScaleX() * detector.scale();
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + AngleTracker.delta(angleTracker, detector.angle));
                // The start midpoint, under the new scale and rotation, is put on the fingers.
                float[] start = toParent(view, startFocusX, startFocusY);
                // Shifting by target minus start puts the start midpoint under the current
                // midpoint, so the next update measures from the same point.
                view.setX(view.getX() + target[0] - start[0]);
                view.setY(view.getY() + target[1] - start[1]);
                moved = true;
            }
        });
    }

    /**
     * A point in the view's own coordinates, in the coordinates of its parent.
     */
    public static float[] toParent(View view, float x, float y) {
        float[] point = {x, y};
        // getMatrix covers translation, scale and rotation about the pivot but not the layout
        // position, which is why left and top are added after mapping.
        Matrix matrix = view.getMatrix();
        matrix.mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        return point;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector runs first, so on a second finger down scaling is already set, and on that
        // finger's up it is already cleared, before the drag below reads it.
        gestureDetector.handleTouch(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                // While two fingers scale and rotate, the drag stands back so the view is not
                // moved twice for one event.
                if (index != -1 && !gestureDetector.scaling) {
                    float[] target = toParent(view, event.getX(index), event.getY(index));
                    float[] held = toParent(view, lastX, lastY);
                    // An event with no real shift leaves moved false, so a plain tap saves no undo
                    // state.
                    if (target[0] != held[0] || target[1] != held[1]) {
                        // After this shift the finger is again over lastX, lastY in the view, so
                        // they need no update here.
                        view.setX(view.getX() + target[0] - held[0]);
                        view.setY(view.getY() + target[1] - held[1]);
                        moved = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The drag goes on with a finger that stays, from where it is now.
                int index = event.getActionIndex();
                // With fingers at indexes 0 and 1, lifting 1 gives 0 and lifting 0 gives 1. The
                // kept finger's current point becomes the held point, so the drag does not jump.
                int other = index == 0 ? 1 : 0;
                lastX = event.getX(other);
                lastY = event.getY(other);
                activePointerId = event.getPointerId(other);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                // The rotation is recorded on every release, whether or not the view moved.
                canvas.currentRotation = view.getRotation();
                if (moved) {
                    // Cleared before saveState, so a further up or cancel cannot save the same
                    // gesture again.
                    moved = false;
                    canvas.saveState();
                }
                break;
        }
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this listener.
        return true;
    }
}
