// Stands in for Crashlytics' CrashlyticsCore task holder; g is the core.
package b9;

public class w_2 {
    public q g;
}
