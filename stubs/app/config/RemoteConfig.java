// Stand-in for Firebase Remote Config under the name HomeActivityHandler uses; the same as
// RemoteConfigManager (RemoteConfig.getInstance() is its getInstance()).
package app.config;

public class RemoteConfig extends RemoteConfigManager {
}
