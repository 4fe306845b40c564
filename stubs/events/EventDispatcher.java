// Stands in for the ad SDK's event dispatcher.
package events;

import messages.Message;

public class EventDispatcher {
    public static final class Tasks {
        public static void dispatch(EventDispatcher dispatcher, Message message) {
        }
    }
}
