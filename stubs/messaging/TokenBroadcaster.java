// Stands in for Firebase Messaging's new-token broadcaster.
package messaging;

import android.content.Context;
import android.content.Intent;

public class TokenBroadcaster {
    public final Context context;

    public TokenBroadcaster(Context context) {
        this.context = context;
    }

    public void send(Intent intent) {
    }
}
