// Stands in for Remote Config's ConfigCacheClient: b the storage, c the cached task.
package cb;

import com.google.android.gms.tasks.Task;

public class d_2 {
    public i_2 b;
    public Task c;
}
