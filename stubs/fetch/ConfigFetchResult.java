// Stands in for Remote Config's ConfigContainer.
package fetch;

public class ConfigFetchResult {
}
