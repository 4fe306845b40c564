// Stands in for Firebase Perf's CpuMetricReading.
package telemetry;

public class CpuReading {
}
