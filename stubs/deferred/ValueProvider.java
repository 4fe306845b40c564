// Stands in for Firebase's Provider.
package deferred;

public interface ValueProvider {
}
