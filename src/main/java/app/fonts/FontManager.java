/*
 * A singleton that loads font metadata, collection metadata and font files over Volley, using the
 * application context. fetchFontMetadata requests a JSON array and passes the reply to a
 * ResponseListener. parseFontList turns such an array into FontItem objects. downloadFont returns
 * a file already in the cache directory, or fetches and writes it. notifyIfComplete posts a UI
 * update once every font in a batch is done, and dispatchMetadata groups entries by collection for
 * a collections callback.
 */
package app.fonts;

import android.content.Context;

import com.talrovan.magiceraser.activities.EditActivity.StickerCollectionsCallback;
import com.talrovan.magiceraser.activities.EditActivity.FontListener;

import heartbeat.CallbackAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listeners.ResponseListener;

import models.ChoiceItem;
import models.FontItem;

import com.android.volley.NetworkResponse;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import app.ai.ServerUrlRewriter;
import app.runnables.DispatchRunnable;

import util.Toaster;

public final class FontManager {
    /**
     * Taken from Toaster.getAppContext when the object is built. A null context makes the
     * constructor throw, so getInstance throws and leaves instance null, and a later call tries
     * again.
     */
    public final Context context = Toaster.getAppContext();
    public static FontManager instance;

    public FontManager() {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
    }

    /**
     * Synchronized, so that concurrent first calls create only one instance.
     */
    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public final void fetchFontMetadata(MetadataCallback callback) {
        // Each call creates a new request queue using the stack from ServerUrlRewriter. The error
        // listener is a CallbackAdapter wrapping the same callback.
        Volley.newRequestQueue(context, ServerUrlRewriter.stack()).add(new JsonArrayRequest("https://media.example/fonts/metadata.json", new ResponseListener(2, this, callback), new CallbackAdapter(callback, 13)));
    }

    /**
     * Each object must have key, name, url and size, though only name and url are kept. A missing
     * field throws JSONException out of the whole parse, while a malformed url skips only that
     * entry.
     */
    public static ArrayList parseFontList(JSONArray arr) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            try {
                obj.getString("key");
                String name = obj.getString("name");
                URL fontUrl = new URL(obj.getString("url"));
                obj.getString("size");
                FontItem font = new FontItem(name, fontUrl);
                list.add(font);
            } catch (MalformedURLException e) {
            }
        }
        return list;
    }

    public static void notifyIfComplete(int total, int completed, ProgressListener listener) {
        // Fires only on equality. With a total of 3, the UI runnable is posted once, when
        // completed becomes 3, and an empty batch passing 0 and 0 fires at once. The listener must
        // be a FontListener or the cast throws.
        if (completed == total) {
            FontListener fontListener = (FontListener) listener;
            fontListener.activity.runOnUiThread(new app.runnables.UiDispatch(fontListener.activity, 26));
        }
    }

    /**
     * Groups items by collection and appends ".svg" to each url. A bad entry is reported through
     * onError and only that entry is skipped. The groups are posted to the UI thread even when
     * empty.
     */
    public static void dispatchMetadata(MetadataListener listener, JSONArray arr) {
        HashMap groups = new HashMap();
        ChoiceItem item;
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject entry = arr.getJSONObject(i);
                // key is read only so that its absence throws.
                entry.getString("key");
                String name = entry.getString("name");
                String url = entry.getString("url");
                String collection = entry.getString("collection");

                item = new ChoiceItem();
                item.name = name;
                item.url = url + ".svg";
                item.collection = collection;
                // A group list is created the first time its collection appears, and entries keep
                // their array order within each group.
                if (!groups.containsKey(collection)) {
                    groups.put(collection, new ArrayList());
                }
                ((List) groups.get(item.collection)).add(item);
            } catch (Exception e) {
                StickerCollectionsCallback collectionListener = (StickerCollectionsCallback) listener;
                collectionListener.onError(e);
            }
        }
        StickerCollectionsCallback collectionListener = (StickerCollectionsCallback) listener;
        collectionListener.activity.runOnUiThread(new DispatchRunnable(2, collectionListener, groups));
    }

    public final void downloadFont(String url, FontFileCallback callback) {
        // The cache file name is the text after the last slash of the URL, so ".../Bold.ttf" maps
        // to Bold.ttf. Two URLs with the same last segment share one file.
        String filename = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(context.getCacheDir(), filename);
        // An existing file counts as downloaded without checking its contents, and the callback
        // runs at once on the caller's thread.
        if (file.exists()) {
            callback.onDownloaded(file);
        } else {
            Volley.newRequestQueue(context, ServerUrlRewriter.stack()).add(new FontFileRequest(url, new CallbackAdapter(callback, 14), file, callback));
        }
    }

    public interface MetadataCallback {
        void onLoaded(ArrayList list);

        void onError();
    }

    public interface FontFileCallback {
        void onDownloaded(File file);

        void onError();
    }

    public interface MetadataListener {
    }

    public interface ProgressListener {
    }

    /**
     * A Volley request that returns the raw body bytes. Writing to disk happens in
     * deliverResponse, which runs on the queue's delivery thread, the main thread for
     * Volley.newRequestQueue.
     */
    private static final class FontFileRequest extends Request<byte[]> {

        private final FontFileCallback callback;
        private final File file;

        FontFileRequest(String url, CallbackAdapter listener, File file,
                        FontFileCallback callback) {
            super(Method.GET, url, listener);
            this.file = file;
            this.callback = callback;
        }

        /**
         * Writes the whole body to the cache file before reporting success. An IOException deletes
         * the partly written file and reports onError instead.
         */
        @Override
        public final void deliverResponse(byte[] response) {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(response);
                fos.flush();
                fos.close();
                callback.onDownloaded(file);
            } catch (IOException e) {
                file.delete();
                callback.onError();
            }
        }

        @Override
        public final Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            byte[] data = response.data;
            // The response's cache headers are parsed so Volley can store the entry under its
            // usual caching rules.
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(data, entry);
        }
    }
}
