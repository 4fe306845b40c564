// Stands in for Firebase's ImmutableSortedMap.
package collection;

import java.util.HashMap;
import java.util.Map;

public class KeyedMap {
    private final Map<Object, Object> map = new HashMap<>();

    public Object get(Object key) {
        // Always null, as nothing fills the map; ImmutableSortedMap returns the value stored under
        // the key.
        return map.get(key);
    }
}
