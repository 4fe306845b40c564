// Stands in for Remote Config's rollouts interop registry.
package rollouts;

import crashlyticsnative.RolloutsSubscriber;

public interface RolloutsRegistry {
    void register(RolloutsSubscriber subscriber);
}
