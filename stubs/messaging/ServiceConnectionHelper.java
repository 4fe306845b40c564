// Stands in for Firebase Messaging's WithinAppServiceConnection; BindRequest waits for a bind.
package messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ServiceConnectionHelper {
    public static class BindRequest {
        public final TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();
    }
}
