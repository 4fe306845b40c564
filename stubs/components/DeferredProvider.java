// Stands in for Firebase components' OptionalProvider: delegate is the provider once set, pendingHandler waits for it.
package components;

import inject.Deferred;
import inject.Provider;

public class DeferredProvider {
    public static final Provider EMPTY = () -> null;

    public Provider delegate = EMPTY;
    public Deferred.DeferredHandler pendingHandler;
}
