// Stands in for a Firebase components marker interface.
package components;

public interface ComponentCallback {
}
