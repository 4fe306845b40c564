// Stands in for Crashlytics' CrashlyticsReport model.
package e9;

public class f0_2 {
}
