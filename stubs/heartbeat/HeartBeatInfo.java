// Stands in for Firebase common's abstract HeartBeatResult (user agent and the dates it was used on).
package heartbeat;

import java.util.List;

public abstract class HeartBeatInfo {
    public abstract String getUserAgent();

    public abstract List<String> getUsedDates();
}
