// Stands in for Remote Config's FirebaseRemoteConfig: fetched and activated caches and its executor.
package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

import configs.ConfigSnapshot;

public class RemoteConfigClient {
    public ConfigCache fetchedCache = new ConfigCache();
    public ConfigCache activatedCache = new ConfigCache();
    public Executor executor = Runnable::run;

    public static class ConfigCache {
        public Task<ConfigSnapshot> load() {
            // Always null here; Remote Config loads stored values.
            return Tasks.forResult(null);
        }
    }
}
