package com.talrovan.magiceraser.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.talrovan.magiceraser.StandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** What the AI screens' tests share: pictures in and out of the app, and waiting for the next screen. */
final class TestSupport {

    private static Intent screen;

    private TestSupport() {
    }

    /**
     * FileProvider keeps the cache dir of the first test in a static map, and each Robolectric test
     * has its own: the map is emptied so that the app's cache saves find this test's dir.
     */
    static void forgetFileRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * A plain picture of the given size. Content Uris can't be read back on JDK 17 without opening
     * java.io to Robolectric, so a file Uri is passed.
     */
    static Uri picture(int width, int height) throws IOException, ReflectiveOperationException {
        forgetFileRoots();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 120, 200));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "test_picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Lets the next screen read a picture that the app saved to its cache (a FileProvider Uri), as
     * the provider would hand it out.
     */
    static Uri readable(Uri uri) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), uri.getLastPathSegment());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        return uri;
    }

    /** Catches the bytes of the app's next gallery save (a MediaStore insert, then its stream). */
    static ByteArrayOutputStream nextGallerySave() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        shadowOf(resolver).setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(resolver).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        return saved;
    }

    /** Runs the main looper until the given activity starts a screen of the app, and returns it. */
    static Intent awaitScreen(Activity from) {
        screen = null;
        StandIn.idleUntil(() -> {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null && screen == null;
                    next = shadowOf(from).getNextStartedActivity()) {
                screen = next.getComponent() != null ? next : null;
            }
            return screen != null;
        });
        return screen;
    }

    interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the app's requests find no server (a port just closed), then restores it. */
    static void serverDown(Steps steps) throws Exception {
        String server = System.getProperty("magiceraser.server");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("magiceraser.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            steps.run();
        } finally {
            System.setProperty("magiceraser.server", server);
        }
    }
}
