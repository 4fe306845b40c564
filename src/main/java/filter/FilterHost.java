package filter;

/**
 * Host of the edit screen's FilterAdapter (EditActivity); the row click casts it back to the activity.
 */
public interface FilterHost {
}
