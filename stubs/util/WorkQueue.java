// Stands in for Firestore's AsyncQueue.
package util;

public class WorkQueue {
}
