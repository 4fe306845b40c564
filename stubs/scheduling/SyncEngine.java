// Stands in for datatransport's DefaultScheduler: eventStore persists, scheduler schedules.
package scheduling;

import events.EventKeyRef;
import events.EventQueryTarget;

public class SyncEngine {
    public EventStore eventStore = new EventStore();
    public WorkScheduler scheduler = new WorkScheduler();

    public static class EventStore {
        /**
         * No-op here; datatransport stores the event.
         */
        public void persist(EventKeyRef context, EventQueryTarget event) {
        }
    }

    public static class WorkScheduler {
        public void schedule(EventKeyRef context, int attempt) {
        }
    }
}
