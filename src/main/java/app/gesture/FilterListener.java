package app.gesture;

/**
 * Host of the expand results strip, FilterAdapter (ExpandResultsActivity); the click handler casts it back to the activity.
 */
public interface FilterListener {
}
