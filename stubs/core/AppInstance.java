// Stands in for Firebase common's FirebaseApp.
package core;

public class AppInstance {
    public String name = "[DEFAULT]";

    public void ensureActive() {
    }

    /**
     * Returns the bare name, while FirebaseApp encodes the name and application id together.
     */
    public String getPersistenceKey() {
        return name;
    }
}
