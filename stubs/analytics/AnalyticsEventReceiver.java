// Stands in for Crashlytics' AnalyticsEventReceiver.
package analytics;

import android.os.Bundle;

public interface AnalyticsEventReceiver {
    void onEvent(Bundle params, String name);
}
