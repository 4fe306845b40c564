// Stands in for Firebase Perf's PerfSession.
package va;

public class a_2 {
}
