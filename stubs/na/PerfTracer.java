// Stand-in for Firebase Performance's FirebasePerformance.startTrace under the name ImageUtil uses;
// the same as perf.PerfTracer.
package na;

public class PerfTracer extends perf.PerfTracer {
}
