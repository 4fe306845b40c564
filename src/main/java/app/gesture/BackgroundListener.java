package app.gesture;

/**
 * Host of BackgroundImageAdapter (BGEditActivity); the click handler casts it back to the activity.
 */
public interface BackgroundListener {
}
