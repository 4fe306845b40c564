// Stands in for datatransport's SynchronizationGuard; SyncCallback is its CriticalSection.
package sync;

public interface SyncGuard {
    interface SyncCallback {
        Object execute();
    }
}
