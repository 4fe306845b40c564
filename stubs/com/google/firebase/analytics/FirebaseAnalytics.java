// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served): events and
// user properties are written to the log, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    // The user-property setter, reached as FirebaseAnalytics.getInstance(c).a.zzb(name, value).
    public final UserProperties a = new UserProperties();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    // logEvent, written with the parameters first.
    public void a(Bundle params, String event) {
        Log.d("FirebaseAnalytics", "event " + event + (params != null ? " " + params : ""));
    }

    public static final class UserProperties {
        public void zzb(String name, String value) {
            Log.d("FirebaseAnalytics", "user property " + name + " = " + value);
        }
    }
}
