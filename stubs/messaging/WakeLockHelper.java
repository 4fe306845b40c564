// Stands in for Firebase Messaging's WakeLockHolder.
package messaging;

import android.content.Intent;

public final class WakeLockHelper {
    /**
     * Does nothing here; Firebase Messaging releases the intent's wake lock.
     */
    public static void release(Intent intent) {
    }
}
