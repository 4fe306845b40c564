// Stands in for androidx.collection.ArrayMap under its shrunk name.
package s;

import androidx.collection.ArrayMap;

public class b_2<K, V> extends ArrayMap<K, V> {
}
