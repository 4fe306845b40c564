// Stands in for Firebase Perf's DeviceCacheManager; a is its preferences.
package pa;

import android.content.SharedPreferences;

public class v_2 {
    public SharedPreferences a;
}
