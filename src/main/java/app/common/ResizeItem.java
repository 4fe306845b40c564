/*
 * All three fields are stored as Object, so readers cast them; EditCropAdapter reads icon as an
 * Integer and label as a CharSequence.
 */
package app.common;

/**
 * One entry of a ratio list: an icon drawable id, the ratio value it stands for and its label.
 */
public final class ResizeItem {

    public final Object icon;
    public final Object value;
    public final Object label;

    public ResizeItem(Object icon, Object value, Object label) {
        this.icon = icon;
        this.value = value;
        this.label = label;
    }
}
