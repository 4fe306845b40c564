// Stands in for Vungle's AdPresenter and its callbacks.
package ads;

public class AdPresenter {
    public static final class Callbacks {
        public static void notifyError(AdPresenter presenter, AdError error) {
        }
    }
}
