// Stands in for datatransport's PersistedEvent.
package storage;

import events.EventKeyRef;
import events.StoredEvent;

/**
 * Public fields; PersistedEvent exposes abstract getters instead.
 */
public final class StoredEventEntry {
    public final long id;
    public final EventKeyRef transportContext;
    public final StoredEvent event;

    public StoredEventEntry(long id, EventKeyRef transportContext, StoredEvent event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
}
