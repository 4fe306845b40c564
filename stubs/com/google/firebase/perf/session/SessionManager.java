// Stands in for Firebase Perf's SessionManager; b initialises gauge collection.
package com.google.firebase.perf.session;

import android.content.Context;

public class SessionManager {
    public static void b(SessionManager manager, Context context, va.a_2 session) {
    }
}
