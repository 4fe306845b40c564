// Stands in for Firebase Perf's GaugeManager; c logs gauge metadata.
package com.google.firebase.perf.session.gauges;

public class GaugeManager {
    public static void c(GaugeManager manager, String sessionId, za.d_2 state) {
    }
}
