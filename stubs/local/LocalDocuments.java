// Stands in for Firestore's LocalDocumentsView as LocalStore uses it.
package local;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LocalDocuments {
    public RemoteDocumentCache remoteDocumentCache = new RemoteDocumentCache();

    public Object getLocalViews(Map documents, Set existenceStateChanged) {
        return new ArrayList<>(documents.values());
    }

    public void recalculateOverlays(Map documents) {
    }

    /**
     * Empty here; Firestore returns an entry for every requested key.
     */
    public Object getDocuments(Set keys) {
        return new HashMap();
    }

    public static class RemoteDocumentCache {
        public Map getAll(Set keys) {
            return new HashMap();
        }
    }
}
