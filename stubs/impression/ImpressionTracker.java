// Stands in for Vungle's impression tracker.
package impression;

import android.view.View;

public class ImpressionTracker {
    public interface ImpressionCallback {
        void onImpression(View view);
    }
}
