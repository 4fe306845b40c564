// Stands in for Firebase common's FirebaseApp.
package appcore;

public class AppInstance {
    public String getPersistenceKey() {
        // The same fixed value for every app; FirebaseApp builds the key from the app's name and
        // application id.
        return "";
    }
}
