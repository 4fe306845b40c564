// Stands in for the ad SDK's JavaScript message bridge.
package bridge;

public class MessageBridge {
    public static void receive(MessageBridge bridge, String message) {
    }
}
