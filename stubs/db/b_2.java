// Stands in for Remote Config's rollouts publish runnable.
package db;

public class b_2 implements Runnable {
    public final fb.f subscriber;
    public final fb.c_2 state;
    public final int kind;

    public b_2(fb.f subscriber, fb.c_2 state, int kind) {
        this.subscriber = subscriber;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        subscriber.a(state);
    }
}
