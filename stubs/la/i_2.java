// Stands in for Firebase Messaging's EnhancedIntentService; c processes an intent.
package la;

import android.content.Intent;

public class i_2 {
    public void c(Intent intent) {
    }
}
