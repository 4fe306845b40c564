// Stands in for Firebase Perf's TraceMetric proto.
package telemetry;

public class TraceRecord {
    public static class Builder extends com.google.protobuf.b0.b_2 {
        @Override
        public Object build() {
            // Ignores all builder fields.
            return new TraceRecord();
        }
    }
}
