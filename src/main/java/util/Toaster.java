/*
 * A static context holder plus thin helpers: init stores the application context, and every toast
 * and context getter reads it back, so init must run before any toast. Many alias methods each
 * delegate to one implementation. UUIDs round-trip through a 16-byte big-endian buffer, and the
 * single instance field serves as a logger that writes under one fixed tag.
 */
package util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * App-wide static helper: holds the application context (set once per process by
 * MagicEraserApp), shows toasts from string resources, and converts UUIDs to and from the 16 raw
 * bytes the servers exchange. Several names of one member are kept because callers use them all.
 */
public final class Toaster {
    /**
     * Set once the launch action of HomeActivity has run (or was suppressed by a shared-in image),
     * so it runs at most once per process.
     */
    public static boolean launchHandled;

    /**
     * Log output of the library code that reports through this helper.
     */
    public static final Toaster logger = new Toaster();

    /**
     * Null until init runs; every getter and toast then reads this one value.
     */
    private static Context context;

    public static void init(Context appContext) {
        // Taking the application context keeps no activity alive through this static field,
        // whatever context the caller passes in.
        context = appContext.getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * These three names return exactly what getAppContext returns.
     */
    public static Context appContext() {
        return getAppContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context a0() {
        return getAppContext();
    }

    public static void showToast(int resId) {
        // A short toast from a string resource id; the four names below all lead here, and
        // showLongToast differs only in its duration.
        Toast.makeText(getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        showToast(resId);
    }

    public static void showMessage(int resId) {
        showToast(resId);
    }

    public static void showErrorToast(int resId) {
        showToast(resId);
    }

    public static void showSuccessToast(int resId) {
        showToast(resId);
    }

    public static void showLongToast(int resId) {
        Toast.makeText(getAppContext(), resId, Toast.LENGTH_LONG).show();
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not the app's configuration: at density 3.0, 16 dp
        // gives 48 px, and at 1.5, 5 dp gives 7.5, which rounds to 8.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return getDrawable(context, resId);
    }

    /**
     * The most significant 8 bytes first, then the least significant 8, each big-endian.
     */
    public static byte[] uuidToBytes(UUID uuid) {
        // Two longs of 8 bytes each fill the 16-byte buffer exactly, and ByteBuffer writes
        // big-endian by default.
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return buffer.array();
    }

    /**
     * Reads the first 16 bytes in the order uuidToBytes writes them.
     */
    public static UUID bytesToUuid(byte[] bytes) {
        // wrap reads from index 0; an array shorter than 16 bytes makes getLong throw
        // BufferUnderflowException, and any bytes past 16 are ignored.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        long mostSignificant = buffer.getLong();
        long leastSignificant = buffer.getLong();
        return new UUID(mostSignificant, leastSignificant);
    }

    /**
     * Sets the font stored in the file on the view.
     */
    public static void applyFont(TextView textView, File file) {
        textView.setTypeface(Typeface.createFromFile(file));
    }

    public static void bindFile(TextView textView, File file) {
        applyFont(textView, file);
    }

    /**
     * Internal assertion of the library code: throws with the formatted message when the
     * condition does not hold.
     */
    public static void checkState(boolean condition, String format, Object... args) {
        if (!condition) {
            // The message is only formatted when the check fails, so passing checks never call
            // String.format.
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(format, args));
        }
    }

    public static void require(boolean condition, String format, Object... args) {
        checkState(condition, format, args);
    }

    public void debug(String message) {
        // Both log methods write under the same fixed tag: debug at debug level, and warn with the
        // throwable's stack trace.
        Log.d("FirebaseCrashlytics", message);
    }

    public void warn(String message, Throwable error) {
        Log.w("FirebaseCrashlytics", message, error);
    }
}
