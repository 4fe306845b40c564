// Stands in for Firebase's com.google.firebase.inject.Provider.
package fa;

public interface b_2<T> {
    T get();
}
