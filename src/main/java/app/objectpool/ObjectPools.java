/*
 * Builds object pools that create a new object through a factory when the pool is empty, and that
 * flag Poolable objects as in or out of the pool. createPool wraps an androidx SynchronizedPool of
 * the given size together with the factory and a resetter that does nothing. release flags the
 * object, resets it and then stores it; acquire takes or creates an object and then clears the
 * flag.
 */
package app.objectpool;

import android.util.Log;

import androidx.core.util.Pools;

public final class ObjectPools {
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public final void reset(Object object) {
        }
    };

    public static <T> FactoryPool<T> createPool(int size, ObjectPools.Factory<T> factory) {
        // SynchronizedPool locks around each acquire and release, and size caps how many released
        // objects it keeps.
        Pools.SynchronizedPool pool = new Pools.SynchronizedPool(size);
        Resetter resetter = NO_OP_RESETTER;
        return new FactoryPool<>(pool, factory, resetter);
    }

    public interface Poolable {
        StateTracker.PoolState getPoolState();
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;
        public final Factory<T> factory;

        // Returns an object to the pool.
        @Override
        public final boolean release(T object) {
            if (object instanceof Poolable) {
                ((Poolable) object).getPoolState().inPool = true;
            }

            this.resetter.reset(object);
            // The androidx pool returns false and keeps nothing when it is already full, and it
            // throws IllegalStateException when the object is already in it.
            return this.pool.release(object);
        }

        // Takes an object from the pool, creating a new one when the pool is empty.
        @Override
        public final T acquire() {
            Object object = this.pool.acquire();
            if (object == null) {
                // The factory is called only when the pool has nothing to hand out.
                object = this.factory.create();
                // Logged only when verbose logging is on for this tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + object.getClass());
                }
            }

            // The flag is cleared for both reused and newly created objects.
            if (object instanceof ObjectPools.Poolable) {
                ((ObjectPools.Poolable) object).getPoolState().inPool = false;
            }

            return (T) object;
        }

        public FactoryPool(Pools.SynchronizedPool pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }
}
