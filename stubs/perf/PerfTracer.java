// Stand-in for Firebase Performance's FirebasePerformance.startTrace (not served): starts a Trace.
package perf;

import com.google.firebase.perf.metrics.Trace;

public class PerfTracer {

    public static Trace startTrace(String name) {
        Trace trace = new Trace(name);
        trace.start();
        return trace;
    }
}
