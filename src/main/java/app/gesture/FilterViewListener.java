package app.gesture;

/**
 * Host of the home AI-filter tiles, FilterViewAdapter (HomeActivity); the click handler casts it back to the activity.
 */
public interface FilterViewListener {
}
