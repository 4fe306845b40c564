// Stands in for Firebase Messaging's installation id holder.
package messaging;

public class InstallationIdProvider {
    public String cachedId;

    public void refresh() {
    }
}
