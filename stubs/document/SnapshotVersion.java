// Stands in for Firestore's SnapshotVersion.
package document;

public class SnapshotVersion implements Comparable<SnapshotVersion> {
    /**
     * Firestore's class wraps a Timestamp.
     */
    public final long micros;

    public SnapshotVersion(long micros) {
        this.micros = micros;
    }

    @Override
    public int compareTo(SnapshotVersion other) {
        return Long.compare(micros, other.micros);
    }
}
