/*
 * Keys FilterStack's filter map, with one constant per filter slot.
 */
package app.filter;

public enum AdjustType {
    BRIGHTNESS,
    EXPOSURE,
    CONTRAST,
    SATURATION,
    BLUR,
    SHADOW,
    TEMPERATURE,
    SHARPEN,
    COMMON_FILTER
}
