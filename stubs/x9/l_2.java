// Stands in for Firestore's LocalStore: a persistence, c mutation queue, d overlay cache, e remote document cache, f local documents view.
package x9;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class l_2 {
    public Persistence a = new Persistence();
    public MutationQueue c = new MutationQueue();
    public OverlayCache d = new OverlayCache();
    public RemoteDocumentCache e = new RemoteDocumentCache();
    public j_2 f = new j_2();

    public static class Persistence {
        public Object B0(String action, ca.j_2 operation) {
            // Runs the operation directly, without the transaction Firestore wraps it in.
            return operation.get();
        }
    }

    public static class MutationQueue {
        public z9.g_2 a(k8.j_2 localWriteTime, List baseMutations, List mutations) {
            // Always batch id 0, storing nothing.
            return new z9.g_2();
        }
    }

    public static class OverlayCache {
        public void a(int largestBatchId, Map overlays) {
        }
    }

    public static class RemoteDocumentCache {
        public Map b(Set keys) {
            return new HashMap();
        }
    }
}
