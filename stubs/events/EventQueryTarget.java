// Stands in for datatransport's EventInternal as scheduled.
package events;

public class EventQueryTarget {
}
