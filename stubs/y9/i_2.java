// Stands in for Firestore's DocumentKey.
package y9;

public class i_2 {
}
