// Stands in for Remote Config's FirebaseRemoteConfigException.
package bb;

public class f extends Exception {
}
