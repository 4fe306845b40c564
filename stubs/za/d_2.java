// Stands in for Firebase Perf's ApplicationProcessState.
package za;

public class d_2 {
}
