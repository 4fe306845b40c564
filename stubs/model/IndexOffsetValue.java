// Stands in for Firestore's FieldIndex.IndexOffset.
package model;

public class IndexOffsetValue implements Comparable<IndexOffsetValue> {
    public final SnapshotVersion readTime;
    public final DocumentKey documentKey;
    public final int largestBatchId;

    public IndexOffsetValue(SnapshotVersion readTime, DocumentKey documentKey, int largestBatchId) {
        this.readTime = readTime;
        this.documentKey = documentKey;
        this.largestBatchId = largestBatchId;
    }

    @Override
    public int compareTo(IndexOffsetValue other) {
        // Compares only largestBatchId; Firestore compares read time and key first.
        return Integer.compare(largestBatchId, other.largestBatchId);
    }
}
