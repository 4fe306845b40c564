// Stands in for Firebase components' LazySet: a holds providers until b, the resolved set, exists.
package v8;

import java.util.Set;

public class p_2 {
    public Set a;
    public volatile Set b;
}
