// Stands in for Firebase Perf's session tracker.
package session;

import logging.Logger;

public class SessionTracker {
    public static final Logger logger = new Logger();

    public void update(Object first, Object second) {
    }
}
