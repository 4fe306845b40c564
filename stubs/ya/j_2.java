// Stands in for Firebase Perf's Timer.
package ya;

public class j_2 {
}
