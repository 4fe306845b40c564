// Stands in for datatransport's WorkInitializer: eventStore lists contexts, workScheduler schedules them.
package scheduling;

import java.util.ArrayList;

import transport.EventKeyRef;

public class Listener {
    public EventStore eventStore;
    public WorkScheduler workScheduler;

    public static class EventStore {
        public Iterable<EventKeyRef> loadActiveContexts() {
            // Always empty here; datatransport lists stored contexts.
            return new ArrayList<>();
        }
    }

    public static class WorkScheduler {
        public void schedule(EventKeyRef context, int attempt) {
        }
    }
}
