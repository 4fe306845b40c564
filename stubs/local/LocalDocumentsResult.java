// Stands in for Firestore's LocalDocumentsResult.
package local;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import model.Document;
import model.DocumentKey;

public class LocalDocumentsResult {
    public final int batchId;
    public final Set<Map.Entry<DocumentKey, Document>> documents;

    public LocalDocumentsResult(int batchId, Set<Map.Entry<DocumentKey, Document>> documents) {
        this.batchId = batchId;
        this.documents = documents;
    }

    /**
     * Unsorted copy; Firestore builds a key-sorted map of overlaid documents.
     */
    public static LocalDocumentsResult fromOverlayedDocuments(int batchId, Map documents) {
        return new LocalDocumentsResult(batchId, new HashSet<Map.Entry<DocumentKey, Document>>(documents.entrySet()));
    }
}
