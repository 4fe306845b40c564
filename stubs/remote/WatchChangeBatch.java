// Stands in for Firestore's MutationBatchResult: the batch, its commit version, results, stream token and document versions.
package remote;

import java.util.ArrayList;
import java.util.List;

public class WatchChangeBatch {
    public Object batch;
    public Object commitVersion;
    public List mutationResults = new ArrayList();
    public Object streamToken;
    public Object docVersions;
}
