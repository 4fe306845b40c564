// Stands in for Remote Config's FirebaseRemoteConfigClientException.
package errors;

public class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}
