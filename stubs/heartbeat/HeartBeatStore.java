// Stands in for Firebase common's HeartBeatInfoStorage (heartbeat dates kept in shared preferences).
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class HeartBeatStore {
    public final SharedPreferences preferences;

    public HeartBeatStore(Context context, String key) {
        this.preferences = context.getSharedPreferences("FirebaseHeartBeat" + key, Context.MODE_PRIVATE);
    }

    public synchronized boolean shouldSendHeartBeat(long millis) {
        return !formatDate(millis).equals(preferences.getString("last-used-date", null));
    }

    public synchronized String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    public synchronized void recordUsedDate(String date) {
        Set<String> dates = new HashSet<>(preferences.getStringSet("used-dates", new HashSet<>()));
        dates.add(date);
        preferences.edit().putStringSet("used-dates", dates).commit();
    }
}
