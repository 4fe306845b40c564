// Stands in for Remote Config's rollouts publish runnable.
package rollouts;

import config.ConfigSubscription;
import config.RolloutsState;

public class RolloutsPublishTask implements Runnable {
    public final ConfigSubscription subscription;
    public final RolloutsState state;
    public final int kind;

    public RolloutsPublishTask(ConfigSubscription subscription, RolloutsState state, int kind) {
        this.subscription = subscription;
        this.state = state;
        this.kind = kind;
    }

    /**
     * No-op here; Remote Config publishes the state.
     */
    @Override
    public void run() {
    }
}
