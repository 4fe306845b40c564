package app.gesture;

/**
 * Host of ProportionAdapter (ExpandActivity); the click handler casts it back to the activity.
 */
public interface ProportionListener {
}
