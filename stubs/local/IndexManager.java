// Stands in for Firestore's IndexManager.
package local;

import java.util.Map;
import java.util.Set;

import model.Document;
import model.DocumentKey;
import model.IndexOffsetValue;

public interface IndexManager {
    String getNextCollectionGroupToUpdate();

    IndexOffsetValue getMinOffset(String collectionGroup);

    void updateIndexEntries(Set<Map.Entry<DocumentKey, Document>> documents);

    void updateCollectionGroup(String collectionGroup, IndexOffsetValue offset);
}
