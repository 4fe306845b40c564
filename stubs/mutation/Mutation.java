// Stands in for Firestore's Mutation.
package mutation;

import document.DocumentKey;
import document.MutableDocument;

public class Mutation {
    public DocumentKey key;

    /**
     * No-op here; Firestore applies the result.
     */
    public void applyToRemoteDocument(MutableDocument document, MutationResult result) {
    }
}
