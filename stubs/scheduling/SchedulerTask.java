// Stands in for datatransport's clean-up task; store is its event store.
package scheduling;

public class SchedulerTask {
    public Store store;

    public static class Store {
        /**
         * No-op here; datatransport deletes old events.
         */
        public void cleanUp() {
        }
    }
}
