// Stands in for Remote Config's FirebaseRemoteConfigFetchThrottledException.
package configfetch;

public class FetchThrottledException extends Exception {
}
