// Stands in for AndroidX core's ViewCompat unhandled-key wrapper interface (OnUnhandledKeyEventListenerCompat).
package app.compat;

public final class ViewHelper {
    public interface KeyHandler {
        boolean onUnhandledKey();
    }
}
