// Stands in for Firebase common's HeartBeatConsumer marker interface.
package heartbeat;

public interface HeartBeatClient {
}
