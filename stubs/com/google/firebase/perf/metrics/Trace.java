// Stand-in for Firebase Performance's Trace (com.google.firebase:firebase-perf, not served): a named
// timer that writes its duration to the log when stopped.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {

    private final String name;
    private long startTime;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Only logs the elapsed time, while Firebase's Trace records it and sends it to Performance
     * Monitoring.
     */
    public void stop() {
        Log.d("FirebasePerformance", "trace " + name + ": " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }
}
