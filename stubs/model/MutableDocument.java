// Stands in for Firestore's MutableDocument.
package model;

public class MutableDocument implements Document {
    public final DocumentKey key;
    public SnapshotVersion version = SnapshotVersion.NONE;
    public SnapshotVersion readTime = SnapshotVersion.NONE;
    // The document type kept as ordinal + 1: 1 invalid, 2 found, 3 no document, 4 unknown.
    public int type = 1;
    public boolean pendingWrites;

    public MutableDocument(DocumentKey key) {
        this.key = key;
    }

    public static MutableDocument newInvalidDocument(DocumentKey key) {
        return new MutableDocument(key);
    }

    public boolean isFoundDocument() {
        return type == 2;
    }

    public boolean isNoDocument() {
        return type == 3;
    }

    public boolean hasPendingWrites() {
        return pendingWrites;
    }
}
