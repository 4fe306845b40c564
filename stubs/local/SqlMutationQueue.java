// Stands in for Firestore's SQLiteMutationQueue; decodeBatch reads a stored batch.
package local;

public class SqlMutationQueue {
    public Object decodeBatch(int batchId, byte[] bytes) {
        return null;
    }
}
