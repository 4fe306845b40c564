// Stands in for Glide's GlideSuppliers.GlideSupplier (Glide 4.13 or later).
package app.util;

public interface ValueSupplier<T> {
    T get();
}
