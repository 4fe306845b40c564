// Stands in for Crashlytics' CrashlyticsReportPersistence; b is its file store.
package h9;

public class b_2 {
    public d_2 b;
}
