/*
 * Caches the delegate's first non-null result and returns that same object on every later get.
 */
package app.util;

import com.bumptech.glide.util.Preconditions;

/**
 * Computes the delegate's value on first access and returns the cached value afterwards.
 */
public final class LazySupplier implements ValueSupplier<Object> {
    public final ValueSupplier delegate;
    public volatile Object value;

    public LazySupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (value == null) {
            synchronized(this) {
                // Checking again under the lock stops two threads that both saw null from each
                // calling the delegate. A null result throws from checkNotNull and leaves value
                // unset, so the next get tries the delegate again.
                if (value == null) {
                    Object t = this.delegate.get();
                    Preconditions.checkNotNull(t);
                    value = t;
                }
            }
        }
        return value;
    }
}
