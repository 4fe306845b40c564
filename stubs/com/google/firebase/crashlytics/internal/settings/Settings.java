// Stands in for Crashlytics' Settings.
package com.google.firebase.crashlytics.internal.settings;

public class Settings {
    public final long expiresAtMillis;

    public Settings(long expiresAtMillis) {
        this.expiresAtMillis = expiresAtMillis;
    }
}
