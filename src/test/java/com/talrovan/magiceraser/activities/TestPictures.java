package com.talrovan.magiceraser.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Pictures for the AI screens' tests, written to the app's cache dir and passed as file Uris. */
final class TestPictures {

    private TestPictures() {
    }

    /**
     * A plain picture of the given size. FileProvider keeps the cache dir of the first test in a
     * static map, and each Robolectric test has its own, so that map is emptied here first; content
     * Uris can't be read back on JDK 17 without opening java.io, so a file Uri is passed.
     */
    static Uri picture(int width, int height) throws IOException, ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 120, 200));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "test_picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
