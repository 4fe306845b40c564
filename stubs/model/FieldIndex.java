// Stands in for Firestore's FieldIndex; IndexOffset.fromDocument gives a document's offset.
package model;

public class FieldIndex {
    public static final class IndexOffset {
        public static IndexOffsetValue fromDocument(Document document) {
            // Zero read time here; Firestore uses the document's.
            return new IndexOffsetValue(new SnapshotVersion(), document instanceof MutableDocument ? ((MutableDocument) document).key : null, -1);
        }
    }
}
