package app.filter;

/**
 * Host of AdjustToolAdapter (EditActivity); the row click casts it back to the activity.
 */
public interface AdjustListener {
}
