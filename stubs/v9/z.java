// Stands in for Firestore's SyncEngine: a local store, b remote store, j pending-write tasks per user, m current user; g asserts the callback, h emits snapshots.
package v9;

import java.util.HashMap;
import java.util.Map;

public class z {
    public x9.l_2 a;
    public RemoteStore b = new RemoteStore();
    public final Map j = new HashMap();
    public Object m;

    /**
     * Checks nothing, where SyncEngine asserts that a callback is set.
     */
    public void g(String method) {
    }

    public void h() {
    }

    public static class RemoteStore {
        public void b() {
        }
    }
}
