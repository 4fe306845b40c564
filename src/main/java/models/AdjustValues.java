/*
 * Mutable slider state for the adjust tools: set copies another instance in place, and clone makes
 * an independent one.
 */
package models;

/**
 * The raw values of the eight adjust tools, as slider progress from 0 to 100 with 50 neutral.
 */
public final class AdjustValues {

    public int brightness = 50;
    public int exposure = 50;
    public int contrast = 50;
    public int saturation = 50;
    public int blur = 50;
    public int shadow = 50;
    public int temperature = 50;
    public int sharpen = 50;

    /**
     * Copies every field. A new tool field must be added here too, or both set and clone will drop
     * it.
     */
    public void set(AdjustValues other) {
        brightness = other.brightness;
        exposure = other.exposure;
        contrast = other.contrast;
        saturation = other.saturation;
        blur = other.blur;
        shadow = other.shadow;
        temperature = other.temperature;
        sharpen = other.sharpen;
    }

    @Override
    public AdjustValues clone() {
        // Every field is an int, so the copy shares nothing with the original.
        AdjustValues copy = new AdjustValues();
        copy.set(this);
        return copy;
    }
}
