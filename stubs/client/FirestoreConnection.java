// Stands in for Firestore's FirestoreClient as built by FirebaseFirestore; asyncQueue is its worker queue.
package client;

import java.util.concurrent.Executor;

import util.WorkQueue;

public class FirestoreConnection {
    public final AsyncQueue asyncQueue;

    public FirestoreConnection(Object context, DatabaseDetails details, Object authProvider, Object appCheckProvider, WorkQueue queue, Object metadataProvider, Object componentProvider) {
        this.asyncQueue = new AsyncQueue();
    }

    public static class AsyncQueue {
        public final Executor executor = Runnable::run;

        public void enqueue(Runnable task) {
            // Runs at once on the caller's thread; Firestore's AsyncQueue runs tasks in order on
            // its own worker thread.
            task.run();
        }
    }
}
