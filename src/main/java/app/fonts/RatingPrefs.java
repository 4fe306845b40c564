/*
 * Decides from stored preferences whether to show the rating prompt. One lazily created instance
 * holds the "app_pref" SharedPreferences of the application context.
 */
package app.fonts;

import android.content.SharedPreferences;

import util.Toaster;

public final class RatingPrefs {
    public static RatingPrefs instance;
    public final SharedPreferences prefs;

    public RatingPrefs() {
        prefs = Toaster.getAppContext().getSharedPreferences("app_pref", 0);
    }

    public static synchronized RatingPrefs getInstance() {
        if (instance == null) {
            instance = new RatingPrefs();
        }

        return instance;
    }

    /**
     * No stored stars (-1) returns true. A stored 4 returns true once at least 3 days have passed
     * since rating_time, which is 259,200,000 ms and fits in an int. A missing rating_time reads
     * as -1, making the difference huge, so it returns true. Any other star value returns false.
     */
    public final boolean shouldShowRating() {
        final int stars = prefs.getInt("rating_stars_1", -1);

        if (stars == -1) return true;

        if (stars == 4) {
            final long timeShown = prefs.getLong("rating_time", -1);

            return System.currentTimeMillis() - timeShown >= 3 * 24 * 60 * 60 * 1000;
        }

        return false;
    }
}
