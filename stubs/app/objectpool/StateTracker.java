// Stands in for Glide's StateVerifier (its setRecycled is package-private in the served Glide): records whether a pooled object is in its pool.
package app.objectpool;

public final class StateTracker {
    public static final class PoolState {
        public volatile boolean inPool;
    }
}
