// Stands in for Crashlytics' Remote Config rollouts subscriber.
package crashlyticsnative;

public class RolloutsSubscriber {
}
