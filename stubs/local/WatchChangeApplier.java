// Stands in for Firestore's LocalStore as applyRemoteEvent uses it.
package local;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.DocumentKey;
import model.MutableDocument;
import model.SnapshotVersion;
import remote.TargetChange;

public class WatchChangeApplier {
    public static int DEFAULT_MODE;

    public Persistence persistence = new Persistence();
    public final SparseArray<TargetData> targetIds = new SparseArray<>();
    public TargetCache targetCache = new TargetCache();
    public RemoteDocumentCache remoteDocuments = new RemoteDocumentCache();
    public LocalDocuments localDocuments = new LocalDocuments();
    public MutationQueue mutationQueue = new MutationQueue();
    public OverlayCache overlayCache = new OverlayCache();

    /**
     * Always true here; Firestore persists only with a non-empty resume token and after enough
     * time or document changes.
     */
    public static boolean shouldPersist(TargetData oldTargetData, TargetData newTargetData, TargetChange change) {
        return true;
    }

    public static class Persistence {
        private final ReferenceDelegate referenceDelegate = new ReferenceDelegate();

        public ReferenceDelegate getReferenceDelegate() {
            return referenceDelegate;
        }
    }

    public static class ReferenceDelegate {
        public long getCurrentSequenceNumber() {
            return 0L;
        }

        public void updateLimboDocument(DocumentKey key) {
        }
    }

    public static class TargetCache {
        private SnapshotVersion lastRemoteSnapshotVersion = SnapshotVersion.NONE;

        public void removeMatchingKeys(Set<DocumentKey> keys, int targetId) {
        }

        public void addMatchingKeys(Set<DocumentKey> keys, int targetId) {
        }

        public void updateTargetData(TargetData targetData) {
        }

        public SnapshotVersion getLastRemoteSnapshotVersion() {
            return lastRemoteSnapshotVersion;
        }

        public void setLastRemoteSnapshotVersion(SnapshotVersion version) {
            lastRemoteSnapshotVersion = version;
        }
    }

    public static class RemoteDocumentCache {
        /**
         * Every key maps to an invalid document, which Firestore's cache gives only for keys it
         * has not stored.
         */
        public Map<DocumentKey, MutableDocument> getAll(Set<DocumentKey> keys) {
            Map<DocumentKey, MutableDocument> map = new HashMap<>();
            for (DocumentKey key : keys) {
                map.put(key, MutableDocument.newInvalidDocument(key));
            }
            return map;
        }

        public void add(MutableDocument document, SnapshotVersion readTime) {
        }

        public document.MutableDocument get(document.DocumentKey key) {
            return new document.MutableDocument(key);
        }

        public void add(document.MutableDocument document, document.SnapshotVersion readTime) {
        }

        public void removeAll(List<DocumentKey> keys) {
        }
    }

    public static class MutationQueue {
        public void acknowledgeBatch(mutation.MutationBatch batch, com.google.protobuf.k_2 streamToken) {
        }

        public void removeMutationBatch(mutation.MutationBatch batch) {
        }

        public void performConsistencyCheck() {
        }
    }

    public static class OverlayCache {
        public void removeOverlaysForBatchId(int batchId) {
        }
    }
}
