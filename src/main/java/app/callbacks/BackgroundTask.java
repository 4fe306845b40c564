/*
 * Runs one of eleven background jobs chosen by kind, with three untyped slots (target, input,
 * extra) whose meaning depends on that kind. Kinds 0 to 2 read an image Uri or save a bitmap off
 * the calling thread, then report back by posting a runnable to the Handler held in extra. Kind 3
 * records a batch of mutations and registers a completion source for it. Kind 4 completes its
 * completion source after handling an intent, and the remaining kinds pass their three slots on to
 * a static method. The casts in run must match how the task was built, so an object of the wrong
 * type fails with ClassCastException.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Size;

import com.talrovan.magiceraser.activities.GalleryActivity;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.session.gauges.GaugeManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import app.fonts.ImageUtil;
import util.Toaster;
import tc.d_2$a;
import tc.e_2$b;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;
    public final Object input;

    /**
     * General constructor: each argument goes to the field of the same name, so the caller must
     * put objects where the chosen case in run casts them.
     */
    public BackgroundTask(Object target, Object input, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.input = input;
        this.extra = extra;
    }

    /**
     * Builds a kind-2 save task. The parameter names do not match the slots: the bitmap is stored
     * in target and the SaveListener in input, which is where case 2 reads them.
     */
    public BackgroundTask(Bitmap input, Handler extra, ImageUtil.SaveListener target) {
        this.kind = 2;
        this.target = input;
        this.extra = extra;
        this.input = target;
    }

    /**
     * Builds a kind-1 load task: the Uri goes to input and the BitmapResultListener to target,
     * matching the casts in case 1.
     */
    public BackgroundTask(Uri target, Handler extra, ImageUtil.BitmapResultListener input) {
        this.kind = 1;
        this.input = target;
        this.extra = extra;
        this.target = input;
    }

    @Override
    public void run() {
        Handler workerHandler;
        Uri uri;
        switch (kind) {
            case 0:
                GalleryActivity activity = (GalleryActivity) target;
                Uri imageUri = (Uri) input;
                workerHandler = (Handler) extra;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels,
                    // so only the image size is read here.
                    options.inJustDecodeBounds = true;
                    InputStream stream = Toaster.a0().getContentResolver().openInputStream(imageUri);
                    BitmapFactory.decodeStream(stream, null, options);
                    stream.close();
                    Size size = new Size(options.outWidth, options.outHeight);
                    // The measured size travels with the Uri to HandoffRunnable on the handler's
                    // thread.
                    workerHandler.post(new app.runnables.HandoffRunnable(activity, size, imageUri, 2));
                } catch (IOException e) {
                    // If the stream cannot be opened or closed, StartupRunnable is posted instead
                    // and no size is handed on.
                    workerHandler.post(new StartupRunnable(0));
                }
                return;
            case 1:
                Uri imageUri2 = (Uri) input;
                workerHandler = (Handler) extra;
                ImageUtil.BitmapResultListener listener = (ImageUtil.BitmapResultListener) target;
                int defaultValue = ImageUtil.DEFAULT;
                try {
                    InputStream stream = Toaster.a0().getContentResolver().openInputStream(imageUri2);
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();

                    // Rotation from the image's EXIF data is applied after decoding; a null bitmap
                    // after this step is turned into an IOException so it takes the error path.
                    bitmap = ImageUtil.applyExifRotation(bitmap, imageUri2);
                    if (bitmap == null) throw new IOException("Corrupted bitmap");
                    workerHandler.post(new app.runnables.DispatchRunnable(9, listener, bitmap));

                } catch (Exception e) {
                    workerHandler.post(new app.dialog.ActionRunnable(8, listener, e));
                }
                return;
            case 2:
                Bitmap bitmap = (Bitmap) target;
                workerHandler = (Handler) extra;
                ImageUtil.SaveListener callback = (ImageUtil.SaveListener) input;
                int i3 = ImageUtil.DEFAULT;
                try {
                    // saveToCache writes the bitmap as JPEG; the resulting Uri, or the
                    // IOException, is posted to the callback through the handler.
                    uri = ImageUtil.saveToCache(bitmap, Bitmap.CompressFormat.JPEG);
                    workerHandler.post(new app.runnables.DispatchRunnable(10, callback, uri));
                } catch (IOException e) {
                    workerHandler.post(new app.dialog.ActionRunnable(9, callback, e));
                }
                return;
            case 3:
                v9.l_2 client = (v9.l_2) target;
                List list = (List) input;
                TaskCompletionSource task = (TaskCompletionSource) extra;
                v9.z syncEngine = client.e;
                syncEngine.g("writeMutations");
                x9.l_2 localStore = syncEngine.a;
                k8.j_2 now = new k8.j_2(new Date());

                // The key of every mutation in the batch goes into a set, so two mutations on the
                // same key count once.
                HashSet docs = new HashSet();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    z9.f mutation = (z9.f) it.next();
                    docs.add(mutation.a);
                }

                // The write runs through B0 under the label "Locally write mutations", with the
                // key set, the mutation list and the current time; field a of its result is used
                // as the batch id.
                x9.i_2 result = (x9.i_2)
                        localStore.a.B0(
                                "Locally write mutations", new TaskResultHandler(
                                localStore, docs, list, now));

                int batchId = result.a;

                // Completion sources are kept in map j, one inner map per value of m and keyed by
                // batch id; the inner map is created the first time that value of m appears.
                Map pendingTasks = (Map) syncEngine.j.get(syncEngine.m);
                if (pendingTasks == null) {
                    pendingTasks = new HashMap<>();
                    syncEngine.j.put(syncEngine.m, pendingTasks);
                }
                pendingTasks.put(batchId, task);

                // h() and b.b() run only after the completion source is registered under its batch
                // id.
                syncEngine.h();
                syncEngine.b.b();
                return;
            case 4:
                la.i_2 srv = (la.i_2) target;
                Intent intent = (Intent) input;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) extra;
                try {
                    // The finally block completes the task with null even when c throws; the
                    // exception still propagates out of run.
                    srv.c(intent);
                } finally {
                    taskCompletionSource.setResult(null);
                }
                return;
            case 5:
                SessionManager.b((SessionManager) target, (Context) input, (va.a_2) extra);
                return;
            case 6:
                String value = (String) input;
                GaugeManager.c((GaugeManager) target, value, (za.d_2) extra);
                return;
            case 7:
                BiConsumer biConsumer = (BiConsumer) target;
                String key = (String) input;
                cb.e_2 configFetchResult = (cb.e_2) extra;
                Pattern pattern = cb.g_2.e;
                biConsumer.accept(key, configFetchResult);
                return;
            case 8:
                rc.b_2.a((rc.b_2) target, (rc.c_2) input, (rc.a_2) extra);
                return;
            case 9:
                d_2$a.a((tc.d_2) target, (vc.j_2) input, (wc.d_2) extra);
                return;
            default:
                // Any kind outside 0 to 9, including negative values, ends here and must carry
                // three File objects.
                e_2$b.b((File) target, (File) input, (File) extra);
        }
    }
}
