// Stands in for the ByteDance player's value listener interface.
package listener;

public interface ValueListener {
}
