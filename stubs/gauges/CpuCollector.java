// Stands in for Firebase Perf's CpuGaugeCollector.
package gauges;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import logging.Logger;
import telemetry.CpuReading;
import timing.Timer;

public class CpuCollector {
    public static final Logger logger = new Logger();

    public final Queue<CpuReading> readings = new ConcurrentLinkedQueue<>();

    public CpuReading read(Timer timer) {
        // Always null, unlike Perf, which samples CPU.
        return null;
    }
}
