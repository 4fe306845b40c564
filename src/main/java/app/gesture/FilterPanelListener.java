package app.gesture;

/**
 * Host of FilterPanelAdapter (AIFiltersActivity); the click handlers cast it back to the activity.
 */
public interface FilterPanelListener {
}
