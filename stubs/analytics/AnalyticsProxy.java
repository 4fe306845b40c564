// Stands in for Crashlytics' Analytics event proxy; receiver takes the events.
package analytics;

import events.EventReceiver;

public class AnalyticsProxy {
    public EventReceiver receiver;
}
