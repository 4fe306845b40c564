// Stands in for Firebase's Deferred; ValueHandler is its DeferredHandler.
package deferred;

public interface DeferredValue {
    interface ValueHandler {
        void handle(ValueProvider provider);
    }
}
