// Stands in for Remote Config's ConfigContainer.
package configs;

public class ConfigSnapshot {
}
