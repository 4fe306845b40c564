// Stands in for datatransport's SynchronizationGuard; Callback is its CriticalSection.
package sync;

public interface SyncListener {
    interface Callback {
        Object execute();
    }
}
