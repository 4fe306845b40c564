// Stands in for Remote Config's RolloutsState.
package config;

public class RolloutsState {
}
