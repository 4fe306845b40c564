// Stands in for Crashlytics' analytics event receiver.
package events;

import android.os.Bundle;

public interface EventReceiver {
    void onSaveInstanceState(Bundle bundle);
}
