// Stands in for Remote Config's rollouts subscription task.
package rollouts;

import java.util.concurrent.Executor;

import config.RolloutsState;
import errors.ConfigException;
import fetch.ConfigFetchResult;

public class RolloutsTask {
    public StateFactory rolloutsStateFactory = new StateFactory();
    public Executor executor = Runnable::run;

    public static class StateFactory {
        public RolloutsState create(ConfigFetchResult result) throws ConfigException {
            // Ignores the result here, unlike Remote Config.
            return new RolloutsState();
        }
    }
}
