// Stands in for Firestore's LocalDocumentsView.
package local;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import model.DocumentKey;
import model.IndexOffsetValue;
import model.MutableDocument;

public class LocalDocumentsView {
    public RemoteDocumentCache remoteDocumentCache = new RemoteDocumentCache();
    public DocumentOverlayCache documentOverlayCache = new DocumentOverlayCache();

    public void populateOverlays(Map overlays, Set<DocumentKey> keys) {
    }

    /**
     * Always an empty map; Firestore applies overlays to each document.
     */
    public Map computeViews(Map<DocumentKey, MutableDocument> documents, Map overlays, Set<DocumentKey> existenceStateChanged) {
        return new HashMap();
    }

    public static class RemoteDocumentCache {
        public Map<DocumentKey, MutableDocument> getAll(String collectionGroup, IndexOffsetValue offset, int limit) {
            return new HashMap<>();
        }

        public MutableDocument get(DocumentKey key) {
            return MutableDocument.newInvalidDocument(key);
        }
    }

    public static class DocumentOverlayCache {
        public Map getOverlays(int sinceBatchId, int count, String collectionGroup) {
            return new HashMap();
        }
    }
}
