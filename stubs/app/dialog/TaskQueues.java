// Stands in for appcompat 1.6's serial executor holder.
package app.dialog;

import java.util.concurrent.Executor;

public final class TaskQueues {
    public static final class SerialExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
            // Runs the task at once on the calling thread; appcompat's SerialExecutor queues it
            // for another executor.
            command.run();
        }

        public void scheduleNext() {
        }
    }
}
