// Stands in for Firestore's MutableDocument; documentType is kept as ordinal + 1.
package document;

public class MutableDocument {
    public final DocumentKey key;
    public SnapshotVersion version = new SnapshotVersion(0L);
    public int documentType = 1;

    public MutableDocument(DocumentKey key) {
        this.key = key;
    }
}
