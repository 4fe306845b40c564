// Stands in for the ByteDance SDK's video cache setting.
package app.settings;

public final class CacheSettings {
    public static int mode;
}
