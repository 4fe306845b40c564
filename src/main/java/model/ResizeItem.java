/*
 * Untyped holder of one adjust tool row, fixed at construction.
 */
package model;

/**
 * One row of the adjust tool list: an icon resource id, a label string resource id and the
 * filter type the row adjusts. The ratio lists use app.common.ResizeItem, whose fields stand in
 * another order.
 */
public final class ResizeItem {

    public final Object icon;
    public final Object label;
    public final Object type;

    /**
     * The order is icon, label, type. Since every field is Object, a wrong order is not caught at
     * compile time.
     */
    public ResizeItem(Object icon, Object label, Object type) {
        this.icon = icon;
        this.label = label;
        this.type = type;
    }
}
