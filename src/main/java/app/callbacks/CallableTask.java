/*
 * Runs one of several background jobs picked by an integer action code, casting the stored target
 * to the type that job needs. The jobs are: saving the cutout activity's result bitmap, checking
 * and clearing a crash marker file, fetching Crashlytics settings over HTTP, encoding stored
 * heartbeats as a gzipped Base64 JSON string, loading a JSON config file, or handing the target to
 * another routine. Each call reads only action and target, so an instance runs the same job every
 * time it is called. An I/O failure in the settings fetch, or a missing or unparsable config file,
 * gives null; other exceptions propagate out of call.
 */
package app.callbacks;

import android.util.Base64OutputStream;
import android.util.Log;

import com.talrovan.magiceraser.activities.BGCutoutActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallableTask implements Callable {
    /**
     * Chooses the branch of call: 0 to 5 are named cases and every other value takes the default
     * branch.
     */
    public final int action;
    /**
     * Cast inside call to the type the chosen branch expects, so a mismatched pair fails with
     * ClassCastException only when call runs.
     */
    public final Object target;

    public CallableTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object call() throws Exception {
        // Result of the crash marker branch: it stays true when a marker file exists, and becomes
        // false only when no marker exists and the newest-session check fails or finds nothing.
        boolean z = true;
        switch (this.action) {
            case 0:
                BGCutoutActivity cutoutActivity = (BGCutoutActivity) this.target;
                // The value returned by saveBitmap becomes the task result.
                return cutoutActivity.saveBitmap(cutoutActivity.resultBitmap, "org_image", true);
            case 1:
                b9.q core = ((b9.w_2) this.target).g;
                c9.g_2.a();
                u1.f crashMarker = core.c;
                h9.d_2 fileStore = (h9.d_2) crashMarker.b;
                String markerName = (String) crashMarker.a;
                // The marker is the file markerName inside fileStore.c, and whether it exists
                // decides which path runs.
                if (!new File(fileStore.c, markerName).exists()) {
                    h9.b_2 sessionRepository = core.m.b;
                    String str3 = null;
                    // Sorting the names in a TreeSet and taking the first element of the
                    // descending view picks the lexicographically greatest name; for names s1 and
                    // s2 it picks s2. An empty listing leaves str3 null, which yields false.
                    NavigableSet descendingSet = new TreeSet(h9.d_2.e(sessionRepository.b.d.list())).descendingSet();
                    if (!descendingSet.isEmpty()) {
                        str3 = (String) descendingSet.first();
                    }
                    if (str3 == null || !core.j.c(str3)) {
                        z = false;
                    }
                } else {
                    // Level 2 is Log.VERBOSE, which matches the Log.v call it guards.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
                    }
                    u1.f previousMarker = core.c;
                    h9.d_2 markerStore = (h9.d_2) previousMarker.b;
                    String previousMarkerName = (String) previousMarker.a;
                    // The marker is deleted once it has been seen, so the next run reports no
                    // marker unless a new one is written.
                    new File(markerStore.c, previousMarkerName).delete();
                }
                return z;
            case 2:
                j9.e_2 settingsController = ((j9.d_2) this.target).b;
                j9.i_2 settingsSpiCall = settingsController.f_3;
                j9.h_2 settingsRequest = settingsController.b;
                j9.b_2 defaultSettingsSpiCall = (j9.b_2) settingsSpiCall;
                c9.d_2 blockingThreadMessage = c9.d_2.a;
                String threadName = c9.g_2.a_2.b();
                // This check only logs and never blocks: when the current thread's name lacks the
                // blocking-thread prefix, the supplier's message is logged at debug level and the
                // request still goes ahead.
                if (!kotlin.text.StringsKt.contains(threadName, "Firebase Blocking Thread #", false)) {
                    String message = (String) blockingThreadMessage.invoke();
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                }
                Object settings = null;
                try {
                    // The same query parameters are sent with the request and then logged at
                    // verbose level below.
                    HashMap queryParams = j9.b_2.c(settingsRequest);
                    g9.a_2 httpRequest = new g9.a_2(defaultSettingsSpiCall.a, queryParams);
                    httpRequest.c.put("User-Agent", "Crashlytics Android SDK/19.2.1");
                    httpRequest.c.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_DEVELOPER_TOKEN");
                    j9.b_2.a(httpRequest, settingsRequest);
                    String requestMessage = "Requesting settings from " + defaultSettingsSpiCall.a;
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", requestMessage, null);
                    }
                    String paramsMessage = "Settings query params were: " + queryParams;
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", paramsMessage, null);
                    }
                    // An IOException from building or sending the request leaves settings null, so
                    // callers must handle a null result.
                    settings = defaultSettingsSpiCall.d(httpRequest.b());
                } catch (IOException e) {
                    Log.e("FirebaseCrashlytics", "Settings request failed.", e);
                }
                return settings;
            case 3:
                da.d_2 heartBeatController = (da.d_2) this.target;
                // Holding the controller's lock keeps the read of stored heartbeats and the
                // following storage call together with respect to other code synchronized on the
                // same controller.
                synchronized (heartBeatController) {
                    da.h_2 heartBeatStorage = heartBeatController.a.get();
                    ArrayList heartBeats = heartBeatStorage.c();
                    heartBeatStorage.b();
                    JSONArray heartBeatArray = new JSONArray();
                    for (int i = 0; i < heartBeats.size(); i++) {
                        da.i_2 heartBeat = (da.i_2) heartBeats.get(i);
                        JSONObject heartBeatObject = new JSONObject();
                        heartBeatObject.put("agent", heartBeat.b());
                        // Each heartbeat becomes an object with its agent and a JSON array of
                        // dates. An empty list still yields a payload with an empty heartbeats
                        // array and version "2".
                        heartBeatObject.put("dates", new JSONArray(heartBeat.a()));
                        heartBeatArray.put(heartBeatObject);
                    }
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", heartBeatArray);
                    payload.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Bytes flow from the payload through gzip and Base64 into the buffer. The
                    // inner gzip stream closes first and writes its trailer into the Base64
                    // stream, then the Base64 stream's close emits its last encoded bytes, so the
                    // buffer is read only after both blocks end.
                    try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                        try (GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
                            gZIPOutputStream.write(payload.toString().getBytes("UTF-8"));
                        }
                    }
                    return byteArrayOutputStream.toString("UTF-8");
                }
            case 4:
                cb.i_2 configStorage = (cb.i_2) this.target;
                Object container = null;
                // The lock serializes this file read with other code synchronized on the same
                // storage object.
                synchronized (configStorage) {
                    FileInputStream inputStream = null;
                    try {
                        inputStream = configStorage.a.openFileInput(configStorage.b);
                        // The whole file is taken in a single read sized by available() and then
                        // decoded as UTF-8 JSON.
                        int available = inputStream.available();
                        byte[] bytes = new byte[available];
                        inputStream.read(bytes, 0, available);
                        String json = new String(bytes, "UTF-8");
                        container = cb.e_2.a(new JSONObject(json));
                    } catch (JSONException | FileNotFoundException unused) {
                        // A missing or malformed file yields null
                    } finally {
                        // Closing in finally releases the stream on success and on the caught
                        // exceptions; any other IOException still propagates out of call after the
                        // close.
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }
                return container;
            case 5:
                return pc.l_2.a((ce.f) this.target);
            default:
                return ed.a_2.c((ed.a_2) this.target);
        }
    }
}
