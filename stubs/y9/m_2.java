// Stands in for Firestore's ObjectValue: h sets a field, b() is its proto, c builds a field mask.
package y9;

import java.util.HashMap;
import java.util.Map;

public class m_2 {
    public final Map<Object, lb.u_2> fields = new HashMap<>();

    public void h(Object fieldPath, lb.u_2 value) {
        fields.put(fieldPath, value);
    }

    public lb.u_2 b() {
        // Empty proto, ignoring fields set by h.
        return new lb.u_2();
    }

    public static Object c(Object mapValue) {
        return mapValue;
    }
}
