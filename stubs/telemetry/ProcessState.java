// Stands in for Firebase Perf's ApplicationProcessState.
package telemetry;

public enum ProcessState {
    FOREGROUND_BACKGROUND
}
