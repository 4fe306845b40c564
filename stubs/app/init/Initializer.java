// Stands in for an unidentified library initializer (a static call with no caller in the app).
package app.init;

public final class Initializer {
    public static void initialize() {
    }
}
