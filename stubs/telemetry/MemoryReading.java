// Stands in for Firebase Perf's AndroidMemoryReading.
package telemetry;

public class MemoryReading {
}
