package app.gesture;

/**
 * Host of StyleAdapter (AIGenerateActivity); the click handler casts it back to the activity.
 */
public interface StyleListener {
}
