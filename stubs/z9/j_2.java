// Stands in for Firestore's Overlay.
package z9;

public class j_2 {
}
