// Stands in for Firestore's RemoteEvent.
package storage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import model.SnapshotVersion;

/**
 * Mutable empty fields; RemoteEvent's constructor sets them.
 */
public class WatchChangeBatch {
    public SnapshotVersion snapshotVersion = SnapshotVersion.NONE;
    public Map targetChanges = new HashMap();
    public Map targetMismatches = new HashMap();
    public Map documentUpdates = new HashMap();
    public Set resolvedLimboDocuments = new HashSet();
}
