// Stands in for OkHttp's RealConnectionPool.
package connection;

import java.util.concurrent.TimeUnit;

import concurrent.TaskRunner;

public final class RealConnectionPool {
    public final TaskRunner taskRunner;
    public final TimeUnit timeUnit;

    /**
     * OkHttp's constructor also takes an idle-connection limit and a keep-alive duration.
     */
    public RealConnectionPool(TaskRunner taskRunner, TimeUnit timeUnit) {
        this.taskRunner = taskRunner;
        this.timeUnit = timeUnit;
    }
}
