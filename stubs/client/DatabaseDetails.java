// Stands in for Firestore's DatabaseInfo.
package client;

public class DatabaseDetails {
    /**
     * Any Object is accepted here, where Firestore's DatabaseInfo takes a DatabaseId.
     */
    public final Object databaseId;
    public final String persistenceKey;
    public final String host;
    public final boolean sslEnabled;

    public DatabaseDetails(Object databaseId, String persistenceKey, String host, boolean sslEnabled) {
        this.databaseId = databaseId;
        this.persistenceKey = persistenceKey;
        this.host = host;
        this.sslEnabled = sslEnabled;
    }
}
