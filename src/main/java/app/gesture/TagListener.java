package app.gesture;

/**
 * Host of TagAdapter (AdvancedOptionsSheet).
 */
public interface TagListener {
}
