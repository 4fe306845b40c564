/*
 * Static helpers shared by the Robolectric tests. startServer and freshApp must run before
 * anything sends requests. The base URL lives in the magiceraser.server system property, which
 * serverDown and serving swap for a while and restore in finally. Pictures and masks are written
 * into the app's cache and handed out as FileProvider Uris, while Robolectric shadows catch
 * gallery saves, resolver streams and started activities. idleUntil is the single wait loop: every
 * helper that expects asynchronous work, such as Volley answers, layout passes and started
 * screens, runs the main looper through it.
 */
package com.talrovan.magiceraser;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;
import com.talrovan.magiceraser.views.RemoveCanvas;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ai.BillingManager;
import app.ai.NotificationParams;
import app.ai.UserStatus;
import app.fonts.FontManager;
import app.fonts.RatingPrefs;
import billing.BillingConnection;
import util.Toaster;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the stand-in image server, a fresh app per test, pictures in and out of
 * the app, taps, looper idling, and following started screens.
 */
public final class StandIn {

    /**
     * A counter shared by picture and rawMask, so each file written to the cache gets a new name
     * within the JVM.
     */
    private static int pictures;

    private StandIn() {
    }

    /** Starts stubs/server's stand-in once per JVM on a free loopback port and points the app at it. */
    public static synchronized void startServer() throws IOException {
        // The property doubles as the once-per-JVM marker, which is why the method is
        // synchronized.
        if (System.getProperty("magiceraser.server") != null) {
            return;
        }
        int port;
        // Port 0 lets the OS pick a free port; the socket is closed again so that the stub, which
        // gets the port as its only argument, can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server.ImageServerStub.main(new String[]{String.valueOf(port)});
        System.setProperty("magiceraser.server", "http://127.0.0.1:" + port);
    }

    /**
     * The app as at a fresh start, for each test: the stand-in server, no singletons or test
     * purchases left by an earlier test in this JVM (a free user), a request queue on this test's
     * app, and FileProvider's roots (a static map) in this test's cache dir.
     */
    public static void freshApp() throws IOException, ReflectiveOperationException {
        // Runs first, because the later steps and the app's next requests need the base URL in
        // place.
        startServer();
        // Nulling the static instance fields makes the next getInstance call build fresh objects
        // for this test's application.
        RatingPrefs.instance = null;
        BillingManager.instance = null;
        FontManager.instance = null;
        if (NotificationParams.instance != null) {
            // The old queue is stopped before its owner is dropped, so its dispatcher threads end
            // instead of running on from the previous test.
            NotificationParams.instance.getRequestQueue().stop();
            NotificationParams.instance = null;
        }
        BillingConnection.clearTestPurchases();
        // Cleared so that HomeActivity's one-time launch action runs again in this test.
        Toaster.launchHandled = false;
        // sCache is FileProvider's private static map of path strategies by authority; once it is
        // cleared, the next getUriForFile rebuilds the roots against this test's cache directory
        // rather than an earlier test's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Lets a test's own call buy the given product through the billing stand-in, and waits until it counts. */
    public static void subscribe(String product) throws Exception {
        // purchaseState 1 is the purchased state in the Play Billing purchase JSON, and
        // acknowledged true means the app need not acknowledge it.
        BillingConnection.addTestPurchase(new Purchase("{\"productIds\":[\"" + product + "\"],\"purchaseState\":1,"
                + "\"acknowledged\":true,\"autoRenewing\":true,\"purchaseToken\":\"t\"}"));
        BillingManager.instance = null; // as at the app's next start, which queries the purchases
        BillingManager.getInstance();
        // Runs the main looper until the purchase query has answered and the user counts as
        // premium.
        idleUntil(UserStatus::isPremium);
    }

    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the app's requests find no server (a port just closed), then restores it. */
    public static void serverDown(Steps steps) throws Exception {
        // Saved first so it can be put back; System.setProperty rejects a null value, so this
        // relies on startServer having set the property.
        String server = System.getProperty("magiceraser.server");
        // Binding port 0 and closing the socket again leaves a port that nothing listens on, so
        // the app's connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("magiceraser.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            steps.run();
        } finally {
            // Restored in finally, even when the steps throw, so later tests in the same JVM see
            // the usual base URL.
            System.setProperty("magiceraser.server", server);
        }
    }

    /** Runs the steps while every request of the app is answered with the given JSON, then restores the stand-in server. */
    public static void serving(String json, Steps steps) throws Exception {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // Port 0 again lets the OS choose the port, which is read back below through getAddress; a
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so every request gets status 200 and the same body,
        // whatever it asks for.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String standIn = System.getProperty("magiceraser.server");
        System.setProperty("magiceraser.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            steps.run();
        } finally {
            System.setProperty("magiceraser.server", standIn);
            // stop(0) closes the listener at once, without waiting for open exchanges to finish.
            server.stop(0);
        }
    }

    /** Every request queued on the app's queue from now on, in order. */
    public static List<Request<?>> requests() {
        // Only requests queued after this call are recorded, and the listener stays registered for
        // the life of the queue.
        List<Request<?>> sent = new ArrayList<>();
        // Must be called after freshApp, because getInstance then creates this test's queue, which
        // is where the listener lands.
        NotificationParams.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            // Other events, such as start and finish, are ignored, so each request appears once.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                sent.add(request);
            }
        });
        return sent;
    }

    public static List<Request<?>> requestsTo(List<Request<?>> sent, String path) {
        List<Request<?>> found = new ArrayList<>();
        for (Request<?> request : sent) {
            // A plain substring match, so "/replace_v1" finds the request whatever query string
            // follows the path.
            if (request.getUrl().contains(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /**
     * A width x height PNG in the app's cache, of the background colour with a square of the other
     * colour at 20..59 (cut at the edges), handed out as the app hands out its cache files: a
     * FileProvider Uri.
     */
    public static Uri picture(int width, int height, int background, int square) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        // Math.min cuts the square at the picture's edge: a 50 x 30 picture gets it at x 20..49
        // and y 20..29, and a picture 20 pixels wide or narrower gets none.
        for (int y = 20; y < Math.min(60, height); y++) {
            for (int x = 20; x < Math.min(60, width); x++) {
                bitmap.setPixel(x, y, square);
            }
        }
        // The pre-increment makes the first file picture1.png; the counter is shared with rawMask.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + ++pictures + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality of 100, so pixel values read back exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return cacheUri(file);
    }

    /**
     * A raw width x height mask file as the app writes one (a byte a pixel, no header): 0 (kept)
     * inside left..right x top..bottom, 255 elsewhere.
     */
    public static Uri rawMask(int width, int height, int left, int top, int right, int bottom) throws IOException {
        // Row-major, one byte per pixel: index i sits at x = i % width and y = i / width, so in a
        // 4-wide mask index 6 is x 2, y 1.
        byte[] mask = new byte[width * height];
        for (int i = 0; i < mask.length; i++) {
            int x = i % width;
            int y = i / width;
            // 255 does not fit in a Java byte; the cast stores -1, whose bits are the 0xFF that
            // the mask file carries.
            mask[i] = x >= left && x < right && y >= top && y < bottom ? 0 : (byte) 255;
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mask" + ++pictures);
        Files.write(file.toPath(), mask);
        return cacheUri(file);
    }

    /**
     * Has the resolver hand the cache file over as a content provider's pipe does: no byte counted
     * as available ahead, and at most 1000 bytes a read. Returns the Uri.
     */
    public static Uri inPieces(Uri uri) throws IOException {
        // The file is found again through the Uri's last segment, which works because the files
        // sit directly in the cache root that cacheUri maps.
        byte[] bytes = Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getCacheDir(), uri.getLastPathSegment()).toPath());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes) {
            // An available count of 0 keeps readers from sizing a buffer ahead, and the 1000-byte
            // cap below forces them to loop: a 2500-byte file takes three reads, then the
            // end-of-stream read.
            @Override
            public synchronized int available() {
                return 0;
            }

            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 1000));
            }
        });
        return uri;
    }

    private static Uri cacheUri(File file) {
        // The authority must match the provider declared for the app; FileProvider throws
        // IllegalArgumentException for a file outside its configured roots.
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.talrovan.magiceraser.fileprovider", file);
    }

    /** Sends the bytes of the app's next gallery save (a MediaStore insert, then its stream) to out; returns its Uri. */
    public static Uri catchGallerySave(OutputStream out) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Resets the shadow resolver's insert ids so that the app's next insert yields the Uri
        // built below, whose output stream is then out.
        shadowOf(resolver).setNextDatabaseIdForInserts(0);
        Uri saved = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        shadowOf(resolver).registerOutputStream(saved, out);
        return saved;
    }

    /** Puts a file where the app's cache dir was, so that no cache file can be made. */
    public static void cacheUnwritable() throws IOException {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Renames the real directory aside, then creates a plain file at its path, so any attempt
        // to create a file under the cache path fails; if either step does not succeed, the test
        // stops here.
        if (!cache.renameTo(new File(cache.getParentFile(), "cache.old")) || !cache.createNewFile()) {
            fail("cache dir not replaced");
        }
    }

    /** Has the app's next gallery save fail as on a full storage: its stream takes no byte. */
    public static void failGallerySave() {
        catchGallerySave(new OutputStream() {
            // OutputStream's bulk write methods fall back to write(int) by default, so every write
            // path throws.
            @Override
            public void write(int b) throws IOException {
                throw new IOException("No space left on device");
            }

            // close throws as well, so code that only sees errors when the stream is closed still
            // finds the save gone wrong.
            @Override
            public void close() throws IOException {
                throw new IOException("No space left on device");
            }
        });
    }

    /** Lets an app that the intent names, or a browser, answer it. */
    public static void resolvable(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // An explicit package is kept so the match names that app; any other intent is answered by
        // a fixed viewer package name.
        info.activityInfo.packageName = intent.getPackage() != null ? intent.getPackage() : "com.example.viewer";
        info.activityInfo.name = "Viewer";
        // Registers the match for this exact intent, so that resolving or querying it finds one
        // activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** A list's row once the list has laid it out; a list that no window lays out gets a phone's size. */
    public static View row(RecyclerView list, int position) {
        // scrollToPosition only records the target; the row appears after the next layout pass,
        // which the loop below waits for.
        list.scrollToPosition(position);
        idleUntil(() -> {
            // A list in a window is laid out by the looper, but a detached one never is, so that
            // one is measured and laid out by hand at 1080 x 1600 px.
            if (list.findViewHolderForAdapterPosition(position) == null && !list.isLaidOut()) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1600);
            }
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a list's row, as above, and lets the main looper run what the tap posted. */
    public static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        // performClick runs the listener at once; idling the main looper then runs whatever that
        // listener posted, such as started screens or requests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One touch event of a finger at x, y in the view. */
    public static void touch(View view, int action, float x, float y) {
        // downTime, eventTime and meta state are all 0; the event is recycled after dispatch
        // because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A brush stroke across picture points (25..55, 40), the square of picture(). */
    public static void brush(RemoveCanvas canvas) {
        float[] points = {25, 40, 40, 40, 55, 40};
        // mapPoints turns picture coordinates into view coordinates in place, so the touches land
        // on the square however the canvas has scaled or moved the picture.
        canvas.imageMatrix.mapPoints(points);
        touch(canvas, MotionEvent.ACTION_DOWN, points[0], points[1]);
        touch(canvas, MotionEvent.ACTION_MOVE, points[2], points[3]);
        touch(canvas, MotionEvent.ACTION_UP, points[4], points[5]);
    }

    /** Runs the main looper (Volley delivers there) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        // A 20-second limit; each pass idles the looper, checks the condition, and sleeps 20 ms so
        // worker threads such as Volley's network dispatcher can finish and post their answers.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test with an error rather than letting it wait on.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The last screen of the app that the given activity started (system requests skipped),
     * running the main looper until it has started one.
     */
    public static Intent nextScreen(Activity from) {
        // A one-element array, because the lambda cannot assign to a local variable.
        Intent[] screen = new Intent[1];
        BooleanSupplier started = () -> {
            // Takes intents off the activity's started queue, skipping those with no component
            // (implicit ones), until one names an activity class.
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null && screen[0] == null;
                    next = shadowOf(from).getNextStartedActivity()) {
                screen[0] = next.getComponent() != null ? next : null;
            }
            return screen[0] != null;
        };
        // Checked once before idling, so a screen started during setup is returned without running
        // the looper.
        if (!started.getAsBoolean()) {
            idleUntil(started);
        }
        return screen[0];
    }

    /** Opens the screen that the given activity started last, as Android would, and returns it. */
    public static Activity openNext(Activity from) {
        Intent next = nextScreen(from);
        try {
            // Replays the started Intent on the named class through Robolectric, so the new
            // activity gets the same extras the app passed.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the screen out at a phone's size. */
    public static View layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force 1080 x 2280 px, whatever the window would give; that equals 360 x
        // 760 dp at xxhdpi's density of 3, the size StartApp configures.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
        return root;
    }

    /** Lays the screen out at a phone's size, draws it, and writes it as a PNG. */
    public static void savePng(Activity activity, String path) throws IOException {
        View root = layOut(activity);
        // The bitmap has the layout's size, so draw paints the whole laid-out tree into it, and
        // PNG keeps those pixels exactly.
        Bitmap bitmap = Bitmap.createBitmap(1080, 2280, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
