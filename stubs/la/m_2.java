// Stands in for Firebase Messaging's intent handler.
package la;

import android.content.Intent;

public class m_2 {
    public void a(Intent intent) {
    }
}
