// Stands in for Firestore's IndexBackfiller.
package local;

import java.util.function.Supplier;

public class IndexBackfiller {
    public Supplier<IndexManager> indexManagerSupplier;
    public Supplier<LocalDocumentsView> localDocumentsSupplier;
    public int maxDocumentsToProcess = 50;
}
