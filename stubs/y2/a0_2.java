// Stands in for Play Billing's internal broadcast receiver (not served).
package y2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class a0_2 extends BroadcastReceiver {
    /**
     * Ignores every broadcast Play Billing would handle.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
