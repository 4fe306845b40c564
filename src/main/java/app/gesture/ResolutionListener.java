package app.gesture;

/**
 * Host of ResolutionAdapter (ResolutionSheet); the click handler casts it back to the sheet.
 */
public interface ResolutionListener {
}
