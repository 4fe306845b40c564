// Stands in for Firebase Perf's RemoteConfigManager; a and b receive the fetch result or failure.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    public static void a(RemoteConfigManager manager, Boolean activated) {
    }

    public static void b(RemoteConfigManager manager, Exception e) {
    }
}
