/*
 * Holds one object in data whose kind is chosen by type, and each interface method casts data to
 * the kind it needs. Bundle-backed instances read push-notification fields, falling back from
 * "gcm.n." keys to "gcm.notification." keys, and resolve localized text. A registered breadcrumb
 * handler receives analytics events as JSON, and a billing-activity instance forwards activity
 * results. A Resources instance transcodes bitmaps into drawables, and the shared instance from
 * getInstance lazily owns the app's Volley request queue. Calling a method on an instance that
 * holds a different kind fails with ClassCastException.
 */
package app.ai;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import analytics.AnalyticsEventReceiver;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.protobuf.ByteString;
import util.Toaster;
import components.ComponentCallback;
import concurrent.TaskRunner;
import connection.RealConnectionPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationParams implements ActivityResultCallback, ResourceTranscoder, AnalyticsEventReceiver, BreadcrumbSource, ComponentCallback {
    public static NotificationParams instance;
    // Selects what kind of object is held in data.
    public int type;
    public Object data;

    /**
     * Type 4 leaves data null. Type 0 and any other unlisted value fall to default, where
     * getRequestQueue sees null data and creates the Volley queue.
     */
    public NotificationParams(int defaultValue) {
        this.type = defaultValue;
        switch (defaultValue) {
            case 1: {
                this.data = new ArrayDeque<>();
                break;
            }
            case 4: {
                break;
            }
            case 5: {
                this.data = ByteString.EMPTY;
                break;
            }
            case 8: {
                this.data = new RealConnectionPool(TaskRunner.INSTANCE, TimeUnit.MINUTES);
                break;
            }
            default: {
                this.data = getRequestQueue();
                break;
            }
        }
    }

    public NotificationParams(Resources resources) {
        this.type = 3;
        this.data = resources;
    }

    public NotificationParams(Bundle bundle) {
        this.type = 6;
        // Copies the bundle, so later changes to the caller's bundle don't show up here.
        this.data = new Bundle(bundle);
    }

    public NotificationParams(ProxyBillingActivityV2 proxyBillingActivityV2) {
        this.type = 2;
        this.data = proxyBillingActivityV2;
    }

    /**
     * Delegates to the pool constructor, giving type 8 with a pool built for the given time unit.
     */
    public NotificationParams(TimeUnit unit) {
        this(new RealConnectionPool(TaskRunner.INSTANCE, unit));
    }

    public NotificationParams(RealConnectionPool connectionPool) {
        this.type = 8;
        this.data = connectionPool;
    }

    /**
     * Synchronized so that concurrent first calls create a single type-0 instance, whose data
     * becomes the request queue.
     */
    public static synchronized NotificationParams getInstance() {
        if (instance == null) {
            instance = new NotificationParams(0);
        }
        return instance;
    }

    /**
     * True when the "e" flag equals "1" under either prefix form; for example,
     * "gcm.notification.e" set to "1" counts.
     */
    public static boolean isRemoteNotification(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) ||
            "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * Drops the six-character "gcm.n." prefix for log messages, so "gcm.n.title" becomes "title";
     * other keys pass through unchanged.
     */
    public static String stripPrefix(String string) {
        return string.startsWith("gcm.n.") ? string.substring(6) : string;
    }

    /**
     * A short-prefix key missing from the bundle is swapped for its long form only when that form
     * exists. So "gcm.n.body" reads "gcm.notification.body" in that case; otherwise the original
     * key is looked up and yields null.
     */
    public final String getString(String key) {
        Bundle bundle = (Bundle) this.data;
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String string = key.startsWith("gcm.n.") ? key.replace("gcm.n.", "gcm.notification.") : key;
            if (((Bundle) this.data).containsKey(string)) {
                key = string;
            }
        }
        return bundle.getString(key);
    }

    /**
     * Null or empty gives null; "12" gives 12; "abc" logs a warning and gives null.
     */
    public final Integer getInteger(String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Integer.parseInt(value);
        }
        catch (NumberFormatException exception) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(key) + "(" + value + ") into an int");
            return null;
        }
    }

    /**
     * True for "1" or any casing of "true"; null, "0" and any other text give false.
     */
    public final boolean getBoolean(String key) {
        String value = getString(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * A missing or empty value gives null, and malformed JSON is logged and also gives null, so
     * callers can't tell the two apart.
     */
    public final JSONArray getJsonArray(String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONArray(value);
        }
        catch (JSONException jsonException) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripPrefix(key) + ": " + value + ", falling back to default");
            return null;
        }
    }

    /**
     * Tries the literal value first, then the string resource named by key + "_loc_key" in
     * packageKey, formatted with key + "_loc_args" when present. With args ["a",3] the format
     * arguments become "a" and "3", since optString converts each element. Any lookup or
     * formatting failure returns null, so the caller uses its default.
     */
    public final String getLocalizedMessage(Resources resources, String packageKey, String key) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String locKey = getString(key + "_loc_key");
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int resId = resources.getIdentifier(locKey, "string", packageKey);
        if (resId == 0) {
            Log.w("NotificationParams", stripPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        JSONArray array = getJsonArray(key + "_loc_args");
        String[] formatArgs;
        if (array == null) {
            formatArgs = null;
        } else {
            int length = array.length();
            formatArgs = new String[length];
            for (int index = 0; index < length; index++) {
                formatArgs[index] = array.optString(index);
            }
        }
        // With no args array, the resource is used unformatted.
        if (formatArgs == null) {
            return resources.getString(resId);
        }
        try {
            return resources.getString(resId, (Object[]) formatArgs);
        }
        catch (MissingFormatArgumentException missingFormatArgumentException) {
            Log.w("NotificationParams", "Missing format argument for " + stripPrefix(key) + ": " + Arrays.toString(formatArgs) + " Default value will be used.", missingFormatArgumentException);
            return null;
        }
    }

    public final Bundle getFilteredBundle() {
        // Loops over the original's keys while removing from the copy, so the key set being
        // iterated is never modified. Only "google.c.a." keys and "from" remain.
        Bundle bundle = new Bundle((Bundle) this.data);
        for (String string : ((Bundle) this.data).keySet()) {
            boolean keep = string.startsWith("google.c.a.") || string.equals("from");
            if (!keep) {
                bundle.remove(string);
            }
        }
        return bundle;
    }

    /**
     * Produces {"name": name, "parameters": {...}}, with every bundle entry as a parameter.
     */
    public static String toJsonEvent(Bundle bundle, String name) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String string : bundle.keySet()) {
            parameters.put(string, bundle.get(string));
        }
        jsonObject.put("name", name);
        jsonObject.put("parameters", parameters);
        return jsonObject.toString();
    }

    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        // Replaces data without changing type; onEvent later casts data back to the handler.
        this.data = handler;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public final void onEvent(Bundle bundle, String name) {
        // With no handler the event is dropped; a serialization error is logged and that event is
        // dropped too.
        BreadcrumbHandler handler = (BreadcrumbHandler) this.data;
        if (handler != null) {
            try {
                handler.handleBreadcrumb("$A$:" + toJsonEvent(bundle, name));
            }
            catch (JSONException jsonException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public final void onActivityResult(Object object) {
        // Extracts the billing response code from the result intent and forwards it, with the
        // intent's extras, to the activity's result receiver if there is one. A result code other
        // than -1 (RESULT_OK) or a non-zero response code is logged, and the activity finishes in
        // every case.
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.data;
        ActivityResult result = (ActivityResult) object;
        Intent intent = result.getData();
        int responseCode = zzb.zze(intent, "ProxyBillingActivityV2").getResponseCode();
        ResultReceiver resultReceiver = proxyBillingActivityV2.L;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = result.getResultCode();
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk("ProxyBillingActivityV2", String.format("External offer dialog finished with resultCode: %s and billing's responseCode: %s", Integer.valueOf(resultCode), Integer.valueOf(responseCode)));
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public String toString() {
        // Type 7 holds a reflection Field and prints it; every other type uses the default Object
        // form.
        switch (this.type) {
            case 7: {
                return ((Field) this.data).toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public final Resource transcode(Resource response, Options options) {
        Resources resources = (Resources) this.data;
        return response == null ? null : LazyBitmapDrawableResource.obtain(resources, response);
    }

    /**
     * Creates the queue on first use from the app context and the stack from ServerUrlRewriter,
     * and later calls return the same queue. This works only while data is null or already a
     * queue.
     */
    public final RequestQueue getRequestQueue() {
        if (this.data == null) {
            this.data = Volley.newRequestQueue(Toaster.getAppContext(), ServerUrlRewriter.stack());
        }
        return (RequestQueue) this.data;
    }

    /**
     * Adds the request to the shared queue, creating the queue first if needed.
     */
    public final void dispatchRequest(Request networkRequest) {
        getRequestQueue().add(networkRequest);
    }
}
