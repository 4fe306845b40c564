/*
 * Wraps one value whose kind depends on an int type fixed at construction, and implements several
 * unrelated interfaces over it. Each interface method casts value to the kind it expects, so an
 * instance must be used only through the methods matching how it was built; any other call throws
 * ClassCastException. getInstance lazily creates the shared instance of type 0. Its value is a
 * random UUID string, which the request classes send as their Session-ID header.
 */
package app.ai;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import webkit.WebViewProviderFactory;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import com.google.firebase.crashlytics.internal.settings.DefaultSettingsJsonTransform;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform;
import com.google.firebase.crashlytics.internal.settings.SettingsV3JsonTransform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.EventLogger;
import counter.Counter;

public final class SharedState implements WebViewProviderFactory, ActivityResultCallback, Encoder, EventLogger, Counter {
    /**
     * Public and mutable; getInstance creates a new instance only while this is null.
     */
    public static SharedState instance;
    public final int type;
    /**
     * Its runtime class follows the constructor used: a Handler for type 2, ArrayLists for 5 and
     * 11, a LinkedHashSet for 13, an AtomicLong for 10, a File from the FileStore constructor, a
     * UUID string for any other int type, and anything passed to the two-argument constructor.
     */
    public final Object value;

    // The kind of value held depends on the type
    public SharedState(int type) {
        this.type = type;
        switch (type) {
            case 2: {
                // Asynchronous handler on the main looper; before API 28 the hidden constructor is used
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    // From API 28 the public factory gives a Handler whose messages are
                    // asynchronous, so sync barriers do not hold them back.
                    handler = Handler.createAsync(mainLooper);
                } else {
                    try {
                        // Below API 28 the same effect comes from the hidden three-argument
                        // constructor with async set to true.
                        handler = Handler.class
                                .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                                .newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        // If reflection fails, an ordinary main-looper Handler is used, so posting
                        // still works but messages lose the asynchronous flag.
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // An exception thrown inside the constructor is rethrown unwrapped if it
                        // is a RuntimeException or Error, and wrapped otherwise.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
                value = handler;
                break;
            }
            case 5:
                value = new ArrayList<String>();
                break;
            case 13:
                value = new LinkedHashSet<>();
                break;
            case 10:
                value = new AtomicLong();
                break;
            case 11:
                value = new ArrayList<String>();
                break;
            default:
                value = UUID.randomUUID().toString();
                break;
        }
    }

    public SharedState(FileStore fileStore) {
        this.type = 7;
        this.value = new File(fileStore.c, "com.crashlytics.settings.json");
    }

    public SharedState(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    public static synchronized SharedState getInstance() {
        if (instance == null) {
            // Type 0 falls to the default branch, so one random UUID string is generated here and
            // reused by every later call.
            instance = new SharedState(0);
        }
        return instance;
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) value).createWebView(webView));
    }

    @Override
    public final String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) value).getSupportedFeatures();
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) value).getStatics());
    }

    @Override
    public final boolean encode(Object data, File file, Options options) {
        InputStream is = (InputStream) data;
        ArrayPool arrayPool = (ArrayPool) value;
        // Borrows a 64 KiB buffer from the pool; the finally block always returns it, even when
        // the copy fails.
        byte[] buffer = arrayPool.get(65536, byte[].class);
        OutputStream fos = null;
        boolean success = false;

        try {
            fos = new FileOutputStream(file);
            int read;
            // Writes only the bytes actually read on each pass; the input stream itself is left
            // open.
            while ((read = is.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
            fos.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (fos != null) {
                try {
                    // On success the stream was already closed above, and closing a
                    // FileOutputStream again has no effect; any IOException leaves success false.
                    fos.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
            arrayPool.put(buffer);
        }

        return success;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) value;

        Intent data = result.getData();
        int responseCode = zzb.zze(data, "ProxyBillingActivityV2").getResponseCode();

        final ResultReceiver receiver = proxyBillingActivityV2.K;
        if (receiver != null) {
            // When a receiver is set, it gets the billing response code and the intent extras, or
            // null extras when no intent came back.
            receiver.send(responseCode, data == null ? null : data.getExtras());
        }

        int resultCode = result.getResultCode();
        // Logs only when the result code is not RESULT_OK or the billing code is not OK; the proxy
        // activity is finished either way.
        if (resultCode != RESULT_OK || responseCode != BillingClient.BillingResponseCode.OK) {
            zzb.zzk("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode "
                    + resultCode + " and billing's responseCode: " + responseCode);
        }

        proxyBillingActivityV2.finish();
    }

    /**
     * Used with type 10; the add is atomic, so concurrent callers never lose a count.
     */
    @Override
    public final void increment() {
        ((AtomicLong) value).getAndAdd(1L);
    }

    /**
     * Used with the list types; String.valueOf stores a null argument as "null".
     */
    public final void addValue(Object value) {
        ((ArrayList<String>) this.value).add(String.valueOf(value));
    }

    /**
     * Stores "key=value", so addKeyValue(3, "count") adds "count=3".
     */
    public final void addKeyValue(Object value, String key) {
        ((ArrayList<String>) this.value).add(key + "=" + value);
    }

    @Override
    public final void logEvent(Bundle bundle) {
        ((AnalyticsConnector) value).logEvent("clx", "_ae", bundle);
    }

    /**
     * Type 9 expects a URL value; type 11 prints the list, for example "[a, count=3]"; any other
     * type uses Object's default form.
     */
    @Override
    public final String toString() {
        switch (type) {
            case 9:
                return ((URL) value).toString();
            case 11:
                return ((ArrayList<String>) value).toString();
            default:
                return super.toString();
        }
    }

    public final Settings parseSettings(JSONObject json) throws JSONException {
        // getInt throws JSONException when settings_version is missing or not numeric, so the
        // caller gets the exception instead of defaults.
        final int settingsVersion = json.getInt("settings_version");
        SettingsJsonTransform settingsJsonTransform;
        // Only version 3 has its own transform; any other version is logged and parsed with the
        // default transform.
        if (settingsVersion != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + settingsVersion + ". Using default settings values.", null);
            settingsJsonTransform = new DefaultSettingsJsonTransform();
        } else {
            settingsJsonTransform = new SettingsV3JsonTransform();
        }
        // value must be a CurrentTimeProvider here, which only the two-argument constructor can
        // supply.
        return settingsJsonTransform.buildFromJson((CurrentTimeProvider) this.value, json);
    }

    public final JSONObject loadCachedSettings() {
        // Levels 3 and 2 are DEBUG and VERBOSE, so these messages appear only when logging for
        // this tag is enabled that low.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }

        FileInputStream fis = null;
        JSONObject json = null;

        try {
            File settingsFile = (File) this.value;
            // Returns null both when the file is missing and when reading or JSON parsing fails,
            // so null means no usable cached settings.
            if (settingsFile.exists()) {
                fis = new FileInputStream(settingsFile);
                String jsonString = CommonUtils.streamToString(fis);
                json = new JSONObject(jsonString);
            } else {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // Runs on every path, including when the file was never opened and fis is still null.
            CommonUtils.closeOrLog(fis, "Error while closing settings cache file.");
        }

        return json;
    }
}
