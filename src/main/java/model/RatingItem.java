/*
 * Immutable bundle of four resource ids for one star-count screen of the rating dialog.
 */
package model;

/**
 * What the rating dialog shows for one star count: an icon, a title, a description and the
 * text of the rate button, all resource ids.
 */
public final class RatingItem {

    public final int iconRes;
    public final int titleRes;
    public final int descriptionRes;
    public final int buttonTextRes;

    /**
     * Arguments go in the same order as the fields: icon, title, description, button text.
     */
    public RatingItem(int iconRes, int titleRes, int descriptionRes, int buttonTextRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.buttonTextRes = buttonTextRes;
    }
}
