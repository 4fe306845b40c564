// Stands in for Firebase Perf's AndroidLogger.
package ra;

public class a_2 {
}
