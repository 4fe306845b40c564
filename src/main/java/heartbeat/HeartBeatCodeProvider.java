/*
 * Declares an int code describing heartbeat state.
 */
package heartbeat;

public interface HeartBeatCodeProvider {
  int getHeartBeatCode();
}
