// Stands in for datatransport's TransportContext.
package events;

public class EventKeyRef {
}
