/*
 * Immutable once built; all four fields are plain ints, so a wrong id is only caught when a view
 * resolves it, not here.
 */
package app.model;

/**
 * One feature banner of the home screen: its type (the feature it opens), the before and after
 * drawables and the title string, as resource ids.
 */
public final class TemplateItem {

    public final int type;
    public final int beforeImage;
    public final int afterImage;
    public final int title;

    public TemplateItem(int type, int beforeImage, int afterImage, int title) {
        this.type = type;
        this.beforeImage = beforeImage;
        this.afterImage = afterImage;
        this.title = title;
    }
}
