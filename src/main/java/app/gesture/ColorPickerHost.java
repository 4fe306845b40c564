package app.gesture;

/**
 * Host of ColorPaletteAdapter (BGEditActivity); the click handler casts it back to the activity.
 */
public interface ColorPickerHost {
}
