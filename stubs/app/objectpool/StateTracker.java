// Stands in for Glide's StateVerifier: records whether a pooled object is in its pool.
package app.objectpool;

public final class StateTracker {
    public static final class PoolState {
        public volatile boolean inPool;
    }
}
