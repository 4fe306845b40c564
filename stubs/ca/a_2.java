// Stands in for Firestore's AsyncQueue; b enqueues and forgets.
package ca;

public class a_2 {
    public void b(Runnable task) {
        // Runs the task at once on the caller's thread; Firestore's AsyncQueue runs it later on
        // its worker thread.
        task.run();
    }
}
