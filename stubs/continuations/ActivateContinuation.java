// Stands in for Remote Config's activate continuation.
package continuations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

import remoteconfig.RemoteConfigClient;

/**
 * Always gives false, activating nothing; Remote Config applies newer fetched values and returns
 * true.
 */
public class ActivateContinuation implements Continuation<List<Task<?>>, Task<Boolean>> {
    public final RemoteConfigClient client;
    public final Task fetchedTask;
    public final Task activatedTask;
    public final int kind;

    public ActivateContinuation(RemoteConfigClient client, Task fetchedTask, Task activatedTask, int kind) {
        this.client = client;
        this.fetchedTask = fetchedTask;
        this.activatedTask = activatedTask;
        this.kind = kind;
    }

    @Override
    public Task<Boolean> then(Task<List<Task<?>>> task) {
        return Tasks.forResult(false);
    }
}
