// Stands in for Remote Config's rollouts subscriber.
package config;

public class ConfigSubscription {
}
