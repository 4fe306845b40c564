/*
 * Holds the reference angle of a two-finger turn: set() records it, and delta() measures later
 * angles against it.
 */
package app.model;

/**
 * The angle of the fingers at the start of a two-finger gesture (ScaleRotateGestureDetector.angle, degrees).
 */
public final class AngleTracker {

    public float startAngle;

    public void set(float angle) {
        startAngle = angle;
    }

    /**
     * How far the fingers have turned since the start, in degrees from -180 to 180.
     */
    public static float delta(AngleTracker tracker, float angle) {
        float delta = angle - tracker.startAngle;
        // The difference is wrapped once: a start of 170 and a current angle of -170 give -340,
        // and adding 360 gives 20, a small turn rather than an almost full one.
        if (delta > 180.0f) {
            delta -= 360.0f;
        } else if (delta < -180.0f) {
            delta += 360.0f;
        }
        return delta;
    }
}
