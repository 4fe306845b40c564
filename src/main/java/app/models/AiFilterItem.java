/*
 * Mutable filter entry: the five-argument constructor builds a real template, and the Boolean one
 * builds a placeholder whose strings stay null and whose pro flag stays false.
 */
package app.models;

import android.graphics.Bitmap;

/**
 * One AI-filter template: the key sent with the filter request, the name shown, the thumbnail and
 * sample image urls and whether it needs a subscription. A loading placeholder holds only
 * loading = true. resultBitmap keeps the last picture made with this filter.
 */
public final class AiFilterItem {

    public String id;
    public String label;
    public String iconUrl;
    public String imageUrl;
    public boolean pro;
    public boolean loading;
    /**
     * Starts as null in both constructors and is set later from outside.
     */
    public Bitmap resultBitmap;

    public AiFilterItem(boolean pro, String id, String label, String iconUrl, String imageUrl) {
        this.pro = pro;
        this.id = id;
        this.label = label;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }

    public AiFilterItem(Boolean loading) {
        // The argument is unboxed, so passing null throws NullPointerException.
        this.loading = loading;
    }
}
