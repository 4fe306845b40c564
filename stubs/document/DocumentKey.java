// Stands in for Firestore's DocumentKey.
package document;

public class DocumentKey {
}
