// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): nothing is
// fetched, so every key answers its default and the code's flags stay off.
package app.config;

public class RemoteConfigManager {

    private static final RemoteConfigManager instance = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        // Always false; Firebase Remote Config returns the key's activated or default value.
        return false;
    }
}
