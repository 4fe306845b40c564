// Stands in for Firebase's com.google.firebase.inject.Provider.
package inject;

public interface Provider<T> {
    T get();
}
