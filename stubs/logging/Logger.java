// Stands in for Firebase Perf's AndroidLogger.
package logging;

/**
 * Empty here, unlike Firebase Perf's AndroidLogger, which logs.
 */
public class Logger {
}
