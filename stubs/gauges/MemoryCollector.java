// Stands in for Firebase Perf's MemoryGaugeCollector.
package gauges;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import logging.Logger;
import telemetry.MemoryReading;
import timing.Timer;

public class MemoryCollector {
    public static final Logger logger = new Logger();

    public final Queue<MemoryReading> readings = new ConcurrentLinkedQueue<>();

    public MemoryReading read(Timer timer) {
        // Always null, unlike Perf, which samples memory.
        return null;
    }
}
