// Stands in for Crashlytics' CrashlyticsController: c is the crash marker, j the native component, m the report coordinator; c(key, value) sets a custom key.
package b9;

public class q {
    public u1.f c;
    public NativeComponent j = new NativeComponent();
    public ReportingCoordinator m = new ReportingCoordinator();

    public void c(String key, Boolean value) {
    }

    public static class NativeComponent {
        public boolean c(String sessionId) {
            return false;
        }
    }

    public static class ReportingCoordinator {
        public h9.b_2 b;
    }
}
