// Stands in for Remote Config's RolloutsStateSubscriptionsHandler: b builds the state, c the executor, d the subscribers.
package db;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

public class c_2 {
    public StateFactory b;
    public Executor c;
    public final Set<fb.f> d = new CopyOnWriteArraySet<>();

    public static class StateFactory {
        public fb.c_2 a(cb.e_2 container) throws bb.f {
            return new fb.c_2();
        }
    }
}
