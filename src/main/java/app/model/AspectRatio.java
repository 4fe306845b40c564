/*
 * Same constants in the same order as CropRatio, but a separate type; the two do not convert into
 * each other.
 */
package app.model;

/**
 * The frame proportions of the expand screen; FREE leaves the frame unconstrained.
 */
public enum AspectRatio {
    FREE,
    XPOST,
    FBPOST,
    STORY,
    INSTAPOST,
    SIZE11,
    SIZE43,
    SIZE34,
    SIZE169,
    SIZE916
}
