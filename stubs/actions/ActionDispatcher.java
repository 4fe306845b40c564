// Stands in for the ad SDK's action dispatcher.
package actions;

public class ActionDispatcher {
    public interface ActionCallback {
    }
}
