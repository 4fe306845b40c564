// Stands in for Firestore's MutationBatch.
package mutation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import document.DocumentKey;

public class MutationBatch {
    public int batchId;
    public final List<Mutation> mutations = new ArrayList<>();

    public Set<DocumentKey> getKeys() {
        Set<DocumentKey> keys = new HashSet<>();
        for (Mutation mutation : mutations) {
            keys.add(mutation.key);
        }
        return keys;
    }
}
