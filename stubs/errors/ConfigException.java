// Stands in for Remote Config's FirebaseRemoteConfigClientException.
package errors;

public class ConfigException extends Exception {
}
