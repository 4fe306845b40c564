/*
 * Tracks the first two fingers of a gesture, recording their midpoint, span and angle on each
 * event. It calls the listener on begin and on every move while two fingers are down. handleTouch
 * must get every event of the view in order; begin resets the start span, and scale() compares
 * later spans with it.
 */
package com.talrovan.magiceraser.views.editbackground;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger scale and rotate detector. It reads the touch points in the coordinates of the view
 * being moved and measures each update against the start of the gesture: once the view has been
 * moved, scaled and rotated to follow the fingers, the fingers are back where they started in its
 * own coordinates, so every update gives only what changed since the last one was applied.
 */
public class ScaleRotateGestureDetector {

    /**
     * Gets the start of a two-finger gesture and each move during it.
     */
    public abstract static class GestureListener {
        /**
         * The empty defaults let a listener override only the callbacks it needs.
         */
        public void onGestureBegin(ScaleRotateGestureDetector detector) {
        }

        public void onGestureUpdate(View view, ScaleRotateGestureDetector detector) {
        }
    }

    /**
     * Called synchronously from handleTouch, after the fields it reads have been set.
     */
    public final GestureListener listener;

    // True while two fingers are down.
    public boolean scaling;
    // Midpoint of the two fingers, and the angle in degrees of the line from the first to the second.
    public float focusX, focusY;
    public float angle;
    /**
     * startSpan is the span at begin, and currentSpan is the span at the latest measure.
     */
    public float startSpan, currentSpan;

    public ScaleRotateGestureDetector(GestureListener listener) {
        this.listener = listener;
    }

    /**
     * The span of the fingers against their span at the start of the gesture.
     */
    public float scale() {
        // Fingers that start on the same point give a start span of 0; then 1 is returned instead
        // of dividing by it.
        return startSpan > 0 ? currentSpan / startSpan : 1.0f;
    }

    public void handleTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger added while scaling is ignored, and the gesture stays on the pair
                // it began with.
                if (event.getPointerCount() >= 2 && !scaling) {
                    begin(event, -1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling && event.getPointerCount() >= 2) {
                    // Indexes 0 and 1 are the pair begin chose, since the lifted pointer no longer
                    // has an index in later events.
                    measure(event, 0, 1);
                    listener.onGestureUpdate(view, this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                scaling = false;
                // With three or more fingers down, the gesture goes on with the two that stay.
                if (event.getPointerCount() > 2) {
                    // The lifting pointer still has an index in this event, so that index is
                    // passed to begin to be skipped.
                    begin(event, event.getActionIndex());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture without calling the listener.
                scaling = false;
                break;
        }
    }

    /**
     * Starts a gesture with the first two pointers other than the one at skipIndex.
     */
    public void begin(MotionEvent event, int skipIndex) {
        int first = skipIndex == 0 ? 1 : 0;
        // Traced: skipIndex -1 gives 0 and 1; 0 gives 1 and 2; 1 gives 0 and 2; 2 gives 0 and 1.
        int second = first + 1 == skipIndex ? first + 2 : first + 1;
        measure(event, first, second);
        // Starting from the measured span makes scale() 1 at begin. scaling is set before the
        // callback, so the listener sees the gesture as running.
        startSpan = currentSpan;
        scaling = true;
        listener.onGestureBegin(this);
    }

    public void measure(MotionEvent event, int first, int second) {
        float x1 = event.getX(first), y1 = event.getY(first);
        float x2 = event.getX(second), y2 = event.getY(second);
        focusX = (x1 + x2) / 2f;
        focusY = (y1 + y2) / 2f;
        currentSpan = (float) Math.hypot(x2 - x1, y2 - y1);
        // atan2 gives -180 to 180 degrees, so the angle jumps by 360 when the line between the
        // fingers crosses the left-pointing direction.
        angle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
