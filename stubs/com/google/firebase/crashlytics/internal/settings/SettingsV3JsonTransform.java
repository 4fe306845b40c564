// Stands in for Crashlytics' SettingsV3JsonTransform.
package com.google.firebase.crashlytics.internal.settings;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads only the expiry; the library also parses session and feature settings.
 */
public class SettingsV3JsonTransform implements SettingsJsonTransform {
    @Override
    public Settings buildFromJson(CurrentTimeProvider currentTimeProvider, JSONObject json) throws JSONException {
        long ttlSeconds = json.optLong("cache_duration", 3600);
        return new Settings(json.has("expires_at") ? json.getLong("expires_at") : currentTimeProvider.getCurrentTimeMillis() + ttlSeconds * 1000L);
    }
}
