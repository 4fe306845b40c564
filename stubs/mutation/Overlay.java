// Stands in for Firestore's Overlay.
package mutation;

import model.DocumentKey;

public class Overlay {
    public DocumentKey key;
    public Object mutation;
    public int largestBatchId;

    public DocumentKey getKey() {
        return key;
    }

    public Object getMutation() {
        return mutation;
    }

    public int getLargestBatchId() {
        return largestBatchId;
    }
}
