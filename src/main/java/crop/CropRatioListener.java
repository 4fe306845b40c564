package crop;

/**
 * Host of CropRatioAdapter (EditActivity); the click handler casts it back to the activity.
 */
public interface CropRatioListener {
}
