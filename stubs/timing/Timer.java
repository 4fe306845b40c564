// Stands in for Firebase Perf's Timer.
package timing;

public class Timer {
}
