/*
 * Single-method contract for being told that a touch gesture has finished.
 */
package gesture;

/**
 * Gesture callback of ImageTouchListener (EditTouchCallback): told when a move, scale or rotation
 * of the touched view ends.
 */
public interface GestureCallback {
    void onGestureEnd();
}
