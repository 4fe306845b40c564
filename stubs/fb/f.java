// Stands in for Remote Config's RolloutsStateSubscriber.
package fb;

public interface f {
    void a(c_2 state);
}
