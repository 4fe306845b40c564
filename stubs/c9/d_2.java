// Stands in for a Kotlin lambda of Crashlytics that builds a log message.
package c9;

public final class d_2 {
    public static final d_2 a = new d_2();

    public Object invoke() {
        return "Must be called on a blocking thread, was called on " + Thread.currentThread().getName() + ".";
    }
}
