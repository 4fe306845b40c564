// Stands in for androidx.core.util.Pools.SynchronizedPool under its shrunk name.
package n0;

import androidx.core.util.Pools;

public class e_2<T> extends Pools.SynchronizedPool<T> implements c_2<T> {
    public e_2(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public boolean a(T instance) {
        return release(instance);
    }

    @Override
    public T b() {
        return acquire();
    }
}
