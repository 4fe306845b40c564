// Stands in for Firebase components' com.google.firebase.inject.Provider.
package inject;

public interface DependencyProvider<T> {
    T get();
}
