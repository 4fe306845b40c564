// Stands in for Firebase Messaging's TopicsSubscriber: e pending operations, h the topics store, e() syncs.
package la;

import java.util.HashMap;
import java.util.Map;

public class i0_2 {
    public final Map e = new HashMap();
    public g0_2 h;

    public void e() {
    }
}
