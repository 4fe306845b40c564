// Stands in for Firebase Perf's AppStartTrace; b is its transport manager.
package com.google.firebase.perf.metrics;

import telemetry.ProcessState;
import telemetry.TraceRecord;

public class AppStartTrace {
    public final TransportManager b = new TransportManager();

    public static class TransportManager {
        public void b(TraceRecord trace, ProcessState state) {
        }
    }
}
