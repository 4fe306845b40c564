// Stands in for Firebase's com.google.firebase.inject.Deferred and its handlers.
package inject;

public interface Deferred {
    interface DeferredHandler {
        void onAvailable(Provider provider);
    }

    interface ReadyHandler {
        void onDependencyReady(DependencyProvider provider);
    }
}
