// Stands in for datatransport's Uploader; eventStore loads pending events.
package persistence;

import java.util.ArrayList;

import transport.EventKeyRef;

public class EventUploader {
    public EventStore eventStore = new EventStore();

    public static class EventStore {
        public Object loadEvents(EventKeyRef context) {
            // Always empty here; datatransport loads persisted events.
            return new ArrayList<>();
        }
    }
}
