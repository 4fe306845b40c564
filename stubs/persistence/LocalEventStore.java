// Stands in for datatransport's event store; purgeExpired cleans it up.
package persistence;

public class LocalEventStore {
    public Object purgeExpired() {
        // Always 0 here; nothing is deleted.
        return 0;
    }
}
