// Stands in for Firebase's com.google.firebase.inject.Deferred; a_3 is its DeferredHandler.
package fa;

public interface a_2 {
    interface a_3 {
        void c(b_2 provider);
    }
}
