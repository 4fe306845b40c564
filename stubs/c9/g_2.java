// Stands in for Crashlytics' CrashlyticsWorkers: a() checks the thread, a_2.b() names the current thread.
package c9;

public final class g_2 {
    public static void a() {
    }

    public static final class a_2 {
        public static String b() {
            return Thread.currentThread().getName();
        }
    }
}
