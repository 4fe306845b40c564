/*
 * Apart from ORIGINAL, the names match AspectRatio's, but the types do not convert, and inserting
 * a constant anywhere but the end shifts the handler's cases.
 */
package app.model;

/**
 * The canvas sizes of the background editor. The resize handler switches on the ordinal, so the
 * order is fixed: ORIGINAL keeps the picture's own proportion, STORY (3) is tall 9:16 and
 * INSTAPOST (4) square.
 */
public enum AspectRatioPreset {
    ORIGINAL,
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
