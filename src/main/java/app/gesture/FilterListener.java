package app.gesture;

/**
 * Host of the expand results strip, ExpandResultAdapter (ExpandResultsActivity); the click handler casts it back to the activity.
 */
public interface FilterListener {
}
