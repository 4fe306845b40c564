package app.gesture;

/**
 * Host of AspectRatioAdapter (BGEditActivity); the click handler casts it back to the activity.
 */
public interface AspectRatioListener {
}
