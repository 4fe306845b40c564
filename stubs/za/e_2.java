// Stands in for Firebase Perf's gauge reading.
package za;

public class e_2 {
}
