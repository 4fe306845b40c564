/*
 * The names are only labels: inserting or reordering constants changes which proportion the crop
 * handler applies to each one.
 */
package app.crop;

/**
 * The crop proportions of the edit screen. The crop handler switches on the ordinal, so the order
 * is fixed: 0 free, 1 1600:900, 2 1200:630, 3 9:16, 4 and 5 1:1, 6 4:3, 7 3:4, 8 16:9, 9 9:16.
 */
public enum CropRatio {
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
