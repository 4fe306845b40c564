// Stands in for Firestore's TargetChange.
package remote;

import com.google.protobuf.k_2;

import java.util.HashSet;
import java.util.Set;

import model.DocumentKey;

public class TargetChange {
    public k_2 resumeToken = k_2.EMPTY;
    public Set<DocumentKey> addedDocuments = new HashSet<>();
    public Set<DocumentKey> removedDocuments = new HashSet<>();
}
