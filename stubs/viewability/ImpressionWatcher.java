// Stands in for Vungle's viewability watcher.
package viewability;

import android.view.View;

public class ImpressionWatcher {
    public interface Listener {
        void onImpression(View view);
    }
}
