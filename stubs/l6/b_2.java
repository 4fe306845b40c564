// Stands in for datatransport's SynchronizationGuard; a_2 is its CriticalSection.
package l6;

public interface b_2 {
    interface a_2 {
        Object execute();
    }
}
