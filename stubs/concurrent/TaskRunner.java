// Stands in for OkHttp's TaskRunner.
package concurrent;

public final class TaskRunner {
    public static final TaskRunner INSTANCE = new TaskRunner();
}
