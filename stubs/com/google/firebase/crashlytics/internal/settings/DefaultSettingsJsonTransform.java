// Stands in for Crashlytics' DefaultSettingsJsonTransform (default values).
package com.google.firebase.crashlytics.internal.settings;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;

import org.json.JSONObject;

public class DefaultSettingsJsonTransform implements SettingsJsonTransform {
    @Override
    public Settings buildFromJson(CurrentTimeProvider currentTimeProvider, JSONObject json) {
        // The JSON is ignored here, so expiry is always an hour from now; Crashlytics' transform
        // reads the settings from it.
        return new Settings(currentTimeProvider.getCurrentTimeMillis() + 3600 * 1000L);
    }
}
