/*
 * Loads, orients, scales, encodes and saves bitmaps for the rest of the app. Decoding reads
 * through the app context's ContentResolver; loadScaledBitmap samples down while decoding, then
 * applies the EXIF rotation, then caps the size with scaleDown. The *InBackground methods each
 * start a one-off single-thread executor and pass a main-looper Handler to the task, which reports
 * to the listener. Saving writes either to the cache directory behind a FileProvider URI or to a
 * Pictures/<app name> folder, through MediaStore on Android Q and later and through a direct file
 * plus a media-scanner broadcast before that.
 */
package app.fonts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.google.firebase.perf.metrics.Trace;

import app.dialog.ActionRunnable;
import app.callbacks.BackgroundTask;

import na.PerfTracer;
import util.Toaster;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import v89.talrovan.magiceraser.R;

public final class ImageUtil {
    public static final int DEFAULT = 0;

    /**
     * Listener for loadScaledInBackground; its onError takes no argument, so the cause of a
     * failure is not passed on.
     */
    public interface BitmapLoadListener {
        void onError();

        void onSuccess(Bitmap bitmap);
    }

    public interface BitmapResultListener {
        void onSuccess(Bitmap bitmap);

        void onError(Exception e);
    }

    public interface UriResultListener {
        void onSuccess(Uri uri);

        void onError(Exception e);
    }


    public interface SaveListener {
        public void onSuccess(Uri uri);

        public void onError(IOException e);

    }

    /**
     * Rotates only for the three pure rotation tags. Normal, missing, undefined and mirrored
     * orientations return the same bitmap object unchanged.
     */
    public static Bitmap applyExifRotation(Bitmap bitmap, Uri uri) throws IOException {
        ExifInterface exif;

        // The InputStream constructor of ExifInterface needs API 24, so older devices read EXIF
        // from uri.getPath(), which only resolves for file-backed URIs.
        if (Build.VERSION.SDK_INT > 23) {
            final InputStream input = Toaster.getAppContext().getContentResolver().openInputStream(uri);

            exif = new ExifInterface(input);
            input.close();
        } else {
            exif = new ExifInterface(uri.getPath());
        }

        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        float angle = 0;

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
            default:
                return bitmap;
        }

        // rotateBitmap creates a new bitmap. For 90 and 270 degrees its width and height are
        // swapped relative to the input.
        return rotateBitmap(bitmap, angle);
    }

    /**
     * Creates a fresh executor and main-looper Handler on each call. shutdown() does not cancel
     * the queued task; it only lets the thread end once the task finishes.
     */
    public static void saveInBackground(Bitmap bitmap, SaveListener listener) {
        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());

        executorService.submit(new BackgroundTask(bitmap, handler, listener));
        executorService.shutdown();
    }

    public static void loadInBackground(Uri uri, BitmapResultListener listener) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new BackgroundTask(uri, handler, listener));
        executor.shutdown();
    }

    public static void loadScaledInBackground(Uri uri, int size, BitmapLoadListener listener) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new BitmapLoadTask(uri, size, handler, listener));
        executor.shutdown();
    }

    /**
     * Decodes in two passes: a bounds-only pass to read the dimensions, then a sampled decode.
     * Example: a 3000x2000 image with maxSize 1000 gives max(floor(2), floor(3)) = 3. The decoder
     * rounds that down to 2, so it yields 1500x1000, and scaleDown then brings it to 1000x667.
     */
    public static Bitmap loadScaledBitmap(Uri uri, int maxSize) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // In bounds-only mode outWidth and outHeight are filled in without allocating pixels.
        options.inJustDecodeBounds = true;

        InputStream input = Toaster.getAppContext().getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(input, null, options);
        input.close();

        // An image already smaller than maxSize gives 0 here, which the decoder treats as 1,
        // meaning no subsampling.
        options.inSampleSize = (int) Math.max(Math.floor(((float) options.outHeight) / maxSize),
                Math.floor(((float) options.outWidth) / maxSize));
        options.inJustDecodeBounds = false;

        // The first stream was consumed by the bounds pass, so a second one is opened for the real
        // decode.
        input = Toaster.getAppContext().getContentResolver().openInputStream(uri);
        final Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();

        // A null result from the decoder becomes an IOException, so callers handle bad data and
        // read errors in one catch.
        if (bitmap == null) {
            throw new IOException("Corrupted bitmap");
        }

        return scaleDown(applyExifRotation(bitmap, uri), maxSize);
    }

    /**
     * Names the file with a second-resolution timestamp and no extension. A second save within the
     * same second reuses the name, and FileOutputStream overwrites the earlier file.
     */
    public static Uri saveToCache(Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        final String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final File cacheDir = Toaster.getAppContext().getCacheDir();

        if (!cacheDir.exists()) {
            final boolean created = cacheDir.mkdirs();

            if (!created) {
                throw new IOException("Unable to create cache dir");
            }
        }

        final File imageFile = new File(cacheDir, timestamp);
        // FileProvider maps the path to a content URI before anything is written. It throws
        // IllegalArgumentException if the cache directory is not among the provider's configured
        // paths.
        final Uri uri = FileProvider.getUriForFile(Toaster.getAppContext(),
                "com.talrovan.magiceraser.fileprovider", imageFile);

        Objects.requireNonNull(uri);

        final OutputStream output = new FileOutputStream(imageFile);

        // Quality 100 matters only for lossy formats; PNG ignores it.
        bitmap.compress(format, 100, output);
        output.close();

        return uri;
    }

    /**
     * Any format other than JPEG is labelled image/png with a .png extension. Returns a MediaStore
     * URI on Q and later, and a FileProvider URI on earlier versions.
     */
    public static Uri saveToGallery(Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        final String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String mimeType, extension;

        if (format == Bitmap.CompressFormat.JPEG) {
            mimeType = "image/jpeg";
            extension = ".jpg";

        } else {
            mimeType = "image/png";
            extension = ".png";
        }

        // On Q and later the row is inserted under RELATIVE_PATH and written through the resolver,
        // so no direct file access to shared storage is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final ContentResolver resolver = Toaster.getAppContext().getContentResolver();
            final ContentValues values = new ContentValues();

            values.put(MediaStore.MediaColumns.DISPLAY_NAME, timestamp);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/" +
                            Toaster.getAppContext().getString(R.string.app_name));

            final Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            final OutputStream output = resolver.openOutputStream(uri);

            bitmap.compress(format, 100, output);
            output.close();

            return uri;

        } else {
            // Before Q the file is written straight into public storage, which depends on the
            // WRITE_EXTERNAL_STORAGE grant that PermissionUtil.checkWriteStoragePermission
            // requests on M through P.
            final StringBuilder builder = new StringBuilder();
            final File directory;

            builder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString());
            builder.append(File.separator);
            builder.append(Toaster.getAppContext().getString(R.string.app_name));

            directory = new File(builder.toString());

            if (!directory.exists()) {
                final boolean created = directory.mkdirs();

                if (!created) {
                    throw new IOException("Unable to create save dir");
                }
            }

            final File imageFile = new File(builder.toString(),
                    timestamp + extension);
            final Uri uri = FileProvider.getUriForFile(Toaster.getAppContext(),
                    "com.talrovan.magiceraser.fileprovider", imageFile);

            Objects.requireNonNull(uri);

            final OutputStream output = new FileOutputStream(imageFile);

            bitmap.compress(format, 100, output);
            output.close();
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            intent.setData(Uri.fromFile(new File(builder.toString(),
                    timestamp + extension)));
            Toaster.getAppContext().sendBroadcast(intent);

            return uri;
        }
    }

    /**
     * Always encodes as JPEG, so any transparency is lost; quality runs from 0 to 100. The
     * performance trace covers the compress call and the array copy.
     */
    public static byte[] convertBitmapToBytes(Bitmap bitmap, int quality) {
        final Trace trace = PerfTracer.startTrace("ImageUtil.convertBitmapToBytes");
        final ByteArrayOutputStream output = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        final byte[] bytes = output.toByteArray();

        trace.stop();

        return bytes;
    }

    /**
     * decodeByteArray returns null for data it cannot decode; a null buffer throws on
     * buffer.length.
     */
    public static Bitmap convertBytesToBitmap(byte[] buffer) {
        final Trace trace = PerfTracer.startTrace("ImageUtil.convertBytesToBitmap");
        final Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);

        trace.stop();

        return bitmap;
    }

    /**
     * Unlike the other background methods, no main-looper Handler is created here. Which thread
     * the listener runs on is therefore left to ActionRunnable.
     */
    public static void saveToGalleryAsync(Bitmap bitmap, UriResultListener listener) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new ActionRunnable(6, bitmap, listener));
        executor.shutdown();
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        final Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * Shrinks only, keeping the aspect ratio by using the smaller ratio. Example: 2000x1000 with
     * maxSize 1000 gives min(0.5, 1.0) = 0.5, so the result is 1000x500. A bitmap within bounds is
     * returned as the same object.
     */
    public static Bitmap scaleDown(Bitmap bitmap, int maxSize) {
        final int height = bitmap.getHeight(), width = bitmap.getWidth();

        if (height > maxSize || width > maxSize) {
            final float ratio = Math.min((float) maxSize / width, (float) maxSize / height);
            final Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);

            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }
}
