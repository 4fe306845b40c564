// Stands in for androidx.core.util.Pools.Pool under its shrunk name: a(T) releases, b() acquires.
package n0;

public interface c_2<T> {
    boolean a(T instance);

    T b();
}
