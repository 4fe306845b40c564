package app.util;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

/**
 * A {@link ArrayMap} that caches the {@link #hashCode()} value after it is calculated for the
 * first time and forgets it whenever the map is modified.
 */
public final class CachedHashMap<K, V> extends ArrayMap<K, V> {
    public int cachedHashCode;

    @Override
    public int hashCode() {
        // Zero marks "not yet computed", so a map whose hash really is 0, such as an empty one, is
        // recalculated on every call.
        if (cachedHashCode == 0) {
            cachedHashCode = super.hashCode();
        }
        return cachedHashCode;
    }

    @Override
    public void clear() {
        // Each mutator resets the cache before delegating, so even a call that throws leaves no
        // stale hash behind.
        cachedHashCode = 0;
        super.clear();
    }

    @Override
    public V put(K key, V value) {
        cachedHashCode = 0;
        return super.put(key, value);
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
        cachedHashCode = 0;
        super.putAll(map);
    }

    @Override
    public V removeAt(int index) {
        cachedHashCode = 0;
        return super.removeAt(index);
    }

    @Override
    public V setValueAt(int index, V value) {
        cachedHashCode = 0;
        return super.setValueAt(index, value);
    }
}
