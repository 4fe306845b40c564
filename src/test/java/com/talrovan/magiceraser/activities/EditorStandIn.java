package com.talrovan.magiceraser.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;

import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.talrovan.magiceraser.views.RemoveCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ai.BillingManager;
import app.ai.NotificationParams;
import app.fonts.RatingPrefs;
import billing.BillingConnection;
import util.Toaster;

/** For the editor tests: a fresh app state, the requests the app queues, a picture to open, a brush stroke. */
final class EditorStandIn {

    private EditorStandIn() {
    }

    /**
     * Forgets the singletons and caches that outlive a test in one JVM: the preferences, a free
     * user's billing state, the request queue, and FileProvider's roots (the cache dir of an
     * earlier test's app).
     */
    static void reset() throws ReflectiveOperationException {
        RatingPrefs.instance = null;
        BillingManager.instance = null;
        NotificationParams.instance = null;
        BillingConnection.clearTestPurchases();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Every request queued on the app's queue from now on, in order. */
    static List<Request<?>> record() {
        List<Request<?>> sent = new ArrayList<>();
        NotificationParams.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                sent.add(request);
            }
        });
        return sent;
    }

    static List<Request<?>> to(List<Request<?>> sent, String path) {
        List<Request<?>> found = new ArrayList<>();
        for (Request<?> request : sent) {
            if (request.getUrl().contains(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** A 200x160 picture with a square of another colour at 20..59, saved as the app's "data" Uri. */
    static Intent imageIntent(Class<?> screen, int background, int squareColor) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        for (int y = 20; y < 60; y++) {
            for (int x = 20; x < 60; x++) {
                bitmap.setPixel(x, y, squareColor);
            }
        }
        File file = new File(Toaster.getAppContext().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent(Toaster.getAppContext(), screen).putExtra("data", Uri.fromFile(file));
    }

    /**
     * The Uri that the test's first gallery save gets, with its bytes going to out. Robolectric's
     * own MediaStore stream needs java.io opened to it, which the test JVM is not started with.
     */
    static Uri galleryEntry(OutputStream out) {
        Uri uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        shadowOf(Toaster.getAppContext().getContentResolver()).registerOutputStream(uri, out);
        return uri;
    }

    /** A brush stroke across the square, given in picture points. */
    static void brush(RemoveCanvas canvas) {
        float[] points = {25, 40, 40, 40, 55, 40};
        canvas.imageMatrix.mapPoints(points);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, 0, actions[i], points[2 * i], points[2 * i + 1], 0);
            canvas.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
