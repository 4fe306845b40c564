/*
 * Runs one small deferred action picked by kind, taking its arguments from the two untyped slots
 * first and second and casting them to whatever that case needs. Callers build it with a kind and
 * two objects, or with the two-argument constructor that fixes kind 13. The cases include
 * continuing a serial executor, delaying a profile-installer start, refreshing the shared gallery
 * caches, reporting image and task results, logging stream events, collecting CPU and memory
 * readings, and forwarding ad errors. Each call to run performs one action and returns, except
 * where that action throws.
 */
package app.dialog;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.profileinstaller.ProfileInstallerInitializer;

import app.aigenerate.adapters.FontAdapter;

import ads.AdError;
import ads.AdPresenter;

import bridge.MessageBridge;

import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.ExpandLoadCallback;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.metrics.Trace;
import com.vungle.ads.b_2$b;
import com.vungle.ads.b_2$c;

import components.DeferredProvider;

import core.CallStatus;
import core.Headers;
import util.Toaster;

import display.AdDisplay;

import events.EventDispatcher;

import futures.SettableTask;

import gauges.CpuCollector;
import gauges.MemoryCollector;

import inject.Deferred;
import inject.Provider;

import app.fonts.ErrorTask;
import app.fonts.ImageQueries;
import app.fonts.ImageUtil;
import app.fonts.SuccessTask;

import messages.Message;

import models.ChoiceItem;
import models.ImageItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;

import perf.PerfTracer;

import session.SessionTracker;
import session.StatePair;

import stream.AbstractStream;
import stream.HeaderFilter;
import stream.StreamState;

import sync.PendingResult;

import telemetry.CpuReading;
import telemetry.MemoryReading;
import telemetry.ProcessState;
import telemetry.TraceRecord;

import timing.Timer;

import app.banner.AiGenerateBanner;

public final class ActionRunnable implements Runnable {
    /**
     * Receiver or main argument of the action; its runtime type must match the cast used by the
     * case for kind, or run throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    /**
     * Set at construction and read once by run to choose a case; first and second must have been
     * supplied in the shape that case casts to.
     */
    public final int kind;

    public ActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Always kind 13, and note the order: the completer is stored in first and the action in
     * second, the reverse of the parameter list.
     */
    public ActionRunnable(Runnable second, SettableTask.Completer first) {
        this.kind = 13;
        this.second = second;
        this.first = first;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                TaskQueues.SerialExecutor outer = (TaskQueues.SerialExecutor) this.first;
                Runnable command = (Runnable) this.second;
                // Calling getClass on outer makes a null receiver fail here with
                // NullPointerException before the command runs.
                outer.getClass();
                try {
                    command.run();
                } finally {
                    // Runs in finally so the executor moves on to its next task even when the
                    // command throws, and one failing task does not stall those queued behind it.
                    outer.scheduleNext();
                }
                return;
            }
            case 1: {
                ProfileInstallerInitializer outer2 = (ProfileInstallerInitializer) this.first;
                Context context = (Context) this.second;
                outer2.getClass();
                // From API 28 the handler comes from Handler28Impl.createAsync on the main looper;
                // earlier versions use a plain Handler on the main looper.
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                int initialDelayMillis = 5000;
                // nextInt(max(1000, 1)) gives 0 to 999, so the post waits 5000 to 5999 ms; a draw
                // of 250, for example, posts after 5250 ms.
                int randomDelayMillis = new Random().nextInt(Math.max(1000 - 0, 1));
                handler.postDelayed(new app.runnables.UiDispatch(context, 6),
                        randomDelayMillis + initialDelayMillis);
                return;
            }
            case 2: {
                EditActivity editActivity = (EditActivity) this.first;
                ChoiceItem choiceItem = (ChoiceItem) this.second;
                editActivity.selectItem(choiceItem);
                return;
            }
            case 3: {
                ExpandLoadCallback cbk = (ExpandLoadCallback) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                ExpandActivity instance = cbk.activity;
                Uri maskUri = instance.maskUri;
                // Results open only when both the mask and canvas URIs are set, with the loaded
                // bitmap's width and height as the size; otherwise the bitmap is dropped without
                // notice.
                if (maskUri != null) {
                    Uri cUri = instance.canvasUri;
                    if (cUri != null) {
                        ExpandActivity.startResults(instance, cUri, maskUri, bitmap.getWidth(), bitmap.getHeight());
                    }
                }
                return;
            }
            case 4: {
                GalleryActivity galleryActivity = (GalleryActivity) this.first;
                Handler handler = (Handler) this.second;
                galleryActivity.getClass();
                // The trace covers the lock attempt and the query, and it is stopped on every
                // path, including the rethrow below.
                Trace trace = PerfTracer.startTrace("GalleryProvider.refresh");
                ReentrantLock reentrantLock = ImageQueries.lock;
                // Skips the refresh when another one holds the lock
                if (reentrantLock.tryLock()) {
                    query: {
                        try {
                            String[] projection = {"_id", "_display_name", "bucket_id", "bucket_display_name"};
                            // Rows arrive newest first because of "_id DESC". A null cursor breaks
                            // to the unlock below and leaves the previous caches as they were.
                            Cursor cursor = Toaster.appContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    projection, null, null, "_id DESC");
                            if (cursor == null) {
                                break query;
                            }
                            ImageQueries.images = ImageQueries.readImages(cursor);
                            // Each refresh replaces all the shared static caches. albumsById is a
                            // LinkedHashMap, and put on an existing key keeps its place, so
                            // buckets are ordered by their newest image.
                            ImageQueries.albumsById = new LinkedHashMap<>();
                            ImageQueries.imagesByBucket = new HashMap<>();
                            for (ImageItem next : (ArrayList<ImageItem>) ImageQueries.images) {
                                ImageQueries.albumsById.put(next.bucketId, next.bucketName);
                                // The first image of a bucket creates its list; later images are
                                // appended, so each list keeps the descending id order.
                                if (!ImageQueries.imagesByBucket.containsKey(next.bucketId)) {
                                    ImageQueries.imagesByBucket.put(next.bucketId, new ArrayList<>());
                                }
                                ((List) ImageQueries.imagesByBucket.get(next.bucketId)).add(next);
                            }
                            ImageQueries.selectedImages = new ArrayList<>();
                            // selectedImages ends up holding every bucket id, in the same order as
                            // albumsById.
                            ImageQueries.selectedImages.addAll(ImageQueries.albumsById.keySet());
                        } catch (Throwable e) {
                            // The rethrow skips the normal unlock and trace.stop further down, so
                            // both are done here before the exception leaves.
                            ImageQueries.lock.unlock();
                            trace.stop();
                            throw e;
                        }
                        reentrantLock = ImageQueries.lock;
                    }
                    reentrantLock.unlock();
                }
                trace.stop();
                // Posted on the given handler whether or not this call took the lock, so the
                // gallery is told to update even when the refresh was skipped.
                handler.post(new app.runnables.UiDispatch(galleryActivity, 12));
                return;
            }
            case 5: {
                FontAdapter.FontViewHolder holder = (FontAdapter.FontViewHolder) this.first;
                File file = (File) this.second;
                Toaster.bindFile(holder.nameView, file);
                // Once the file is bound, the progress bar is hidden and the name is shown, and
                // the holder remembers the file as downloaded.
                holder.progressBar.setVisibility(View.GONE);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.downloadedFile = file;
                return;
            }
            case 6: {
                Bitmap bitmap2 = (Bitmap) this.first;
                ImageUtil.UriResultListener uriResultListener = (ImageUtil.UriResultListener) this.second;
                try {
                    // The save runs on the calling thread, and the outcome is posted to the main
                    // looper, so the listener hears back on the main thread through SuccessTask
                    // with the URI or ErrorTask with the exception.
                    Uri saveToGallery = ImageUtil.saveToGallery(bitmap2, Bitmap.CompressFormat.JPEG);
                    new Handler(Looper.getMainLooper()).post(new SuccessTask(uriResultListener, saveToGallery, 1));
                    return;
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new ErrorTask(uriResultListener, e, 1));
                    return;
                }
            }
            case 7: {
                ImageUtil.BitmapLoadListener bitmapLoadListener = (ImageUtil.BitmapLoadListener) this.first;
                bitmapLoadListener.onError();
                return;
            }
            case 8: {
                ImageUtil.BitmapResultListener bitmapResultListener = (ImageUtil.BitmapResultListener) this.first;
                Exception exc = (Exception) this.second;
                bitmapResultListener.onError(exc);
                return;
            }
            case 9: {
                ImageUtil.SaveListener saveListener = (ImageUtil.SaveListener) this.first;
                IOException iOException = (IOException) this.second;
                saveListener.onError(iOException);
                return;
            }
            case 10: {
                AiGenerateBanner overlay = (AiGenerateBanner) this.first;
                Runnable runnable = (Runnable) this.second;
                overlay.getClass();
                // The fade runs from fully opaque to transparent over 1000 ms. The view is set
                // GONE right after the fade starts, and the runnable is called at once rather than
                // when the fade ends.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(1000L);
                overlay.overlayView.startAnimation(alphaAnimation);
                overlay.overlayView.setVisibility(View.GONE);
                runnable.run();
                return;
            }
            case 11: {
                DeferredProvider deferredProvider = (DeferredProvider) this.first;
                Provider provider = (Provider) this.second;
                // provide may run only once; any delegate other than EMPTY means it has already
                // been set.
                if (deferredProvider.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.DeferredHandler pending;
                // The pending handler is read and cleared and the delegate installed together
                // under the provider's monitor; the handler is notified afterwards, outside the
                // lock.
                synchronized (deferredProvider) {
                    pending = deferredProvider.pendingHandler;
                    deferredProvider.pendingHandler = null;
                    deferredProvider.delegate = provider;
                }
                pending.onAvailable(provider);
                return;
            }
            case 12: {
                Callable callable = (Callable) this.first;
                SettableTask.Completer completer = (SettableTask.Completer) this.second;
                try {
                    // The callable's value completes the task; any Exception completes it
                    // exceptionally instead. Errors are not caught and propagate to the caller.
                    Object result = callable.call();
                    ((SettableTask.CompleterImpl) completer).outer.set(result);
                    return;
                } catch (Exception e2) {
                    ((SettableTask.CompleterImpl) completer).outer.setException(e2);
                    return;
                }
            }
            case 13: {
                Runnable action = (Runnable) this.second;
                SettableTask.Completer taskCompleter = (SettableTask.Completer) this.first;
                try {
                    action.run();
                    ((SettableTask.CompleterImpl) taskCompleter).outer.set(null);
                    return;
                } catch (Exception e3) {
                    ((SettableTask.CompleterImpl) taskCompleter).outer.setException(e3);
                    return;
                }
            }
            case 14: {
                PendingResult pendingResult = (PendingResult) this.first;
                List list = (List) this.second;
                // Hands the list to the pending result's target together with the token held in
                // the pending result.
                pendingResult.target.deliver(pendingResult.token, list);
                return;
            }
            case 15: {
                AbstractStream.StreamListener listener = (AbstractStream.StreamListener) this.first;
                CallStatus status = (CallStatus) this.second;
                listener.getClass();
                if (status.isOk()) {
                    androidx.activity.w_2.B(1, listener.outer.getClass().getSimpleName(), "(%x) Stream closed.",
                            Integer.valueOf(System.identityHashCode(listener.outer)));
                } else {
                    androidx.activity.w_2.B(2, listener.outer.getClass().getSimpleName(), "(%x) Stream closed with status: %s.",
                            Integer.valueOf(System.identityHashCode(listener.outer)), status);
                }
                AbstractStream stream = listener.outer;
                // The stream must already be started. It is then closed in the Error state with
                // the server's status, even when that status is OK.
                Toaster.checkState(stream.isStarted(), "Can't handle server close on non-started stream!");
                stream.close(StreamState.Error, status);
                return;
            }
            case 16: {
                AbstractStream.StreamListener headerListener = (AbstractStream.StreamListener) this.first;
                Headers headers = (Headers) this.second;
                headerListener.getClass();
                HashMap hashMap = new HashMap();
                // Header names are gathered into a set, so a repeated name counts once; with zero
                // headers the loop below goes over an empty set.
                Set<String> hashSet = Collections.emptySet();
                int count = headers.size;
                boolean isEmpty = count == 0;
                if (!isEmpty) {
                    HashSet nameSet = new HashSet(count);
                    for (int index = 0; index < headers.size; index++) {
                        // String(byte[], 0) turns each byte into the char with the same low byte
                        // and a zero high byte.
                        nameSet.add(new String(headers.nameAt(index), 0));
                    }
                    hashSet = Collections.unmodifiableSet(nameSet);
                }
                for (String str : hashSet) {
                    // Names are checked in lowercase against the whitelist, but the map keeps the
                    // original spelling; for example, Content-Type is checked as content-type and
                    // stored as Content-Type.
                    if (HeaderFilter.whitelist.contains(str.toLowerCase(Locale.ENGLISH))) {
                        hashMap.put(str, headers.get(new Headers.Key<>(str, Headers.stringMarshaller)));
                    }
                }
                // Logging happens only when at least one received header is on the whitelist.
                if (!hashMap.isEmpty()) {
                    androidx.activity.w_2.B(1, headerListener.outer.getClass().getSimpleName(), "(%x) Stream received headers: %s",
                            Integer.valueOf(System.identityHashCode(headerListener.outer)), hashMap);
                }
                return;
            }
            case 18:
                TaskCompletionSource task = (TaskCompletionSource) this.first;
                Callable callable3 = (Callable) this.second;
                try {
                    // The callable's result, or its exception, goes into the task; an exception is
                    // also rethrown on this thread, wrapped in a RuntimeException.
                    task.setResult(callable3.call());
                    return;
                } catch (Exception e4) {
                    task.setException(e4);
                    throw new RuntimeException(e4);
                }
            case 19:
                AppStartTrace appStartTrace = (AppStartTrace) this.first;
                com.google.protobuf.b0.b_2 builder = (TraceRecord.Builder) this.second;
                appStartTrace.b.b((TraceRecord) builder.build(), ProcessState.FOREGROUND_BACKGROUND);
                return;
            case 20:
                CpuCollector cpuCollector = (CpuCollector) this.first;
                Timer timer = (Timer) this.second;
                // read may return null, and only readings that are not null are added to the
                // collector's list.
                CpuReading cpuReading = cpuCollector.read(timer);
                if (cpuReading != null) {
                    cpuCollector.readings.add(cpuReading);
                }
                return;
            case 21:
                MemoryCollector memoryCollector = (MemoryCollector) this.first;
                Timer memoryTimer = (Timer) this.second;
                MemoryReading memoryReading = memoryCollector.read(memoryTimer);
                if (memoryReading != null) {
                    memoryCollector.readings.add(memoryReading);
                }
                return;
            case 22:
                SessionTracker tracker = (SessionTracker) this.first;
                StatePair pair = (StatePair) this.second;
                tracker.getClass();
                // Passes the pair's two values to the tracker in the same order.
                tracker.update(pair.first, pair.second);
                return;
            case 23:
                com.vungle.ads.a_2.a((com.vungle.ads.a_2) this.first, (AdError) this.second);
                return;
            case 24:
                AdPresenter.Callbacks.notifyError((AdPresenter) this.first, (AdError) this.second);
                return;
            case 25:
                b_2$b.b((com.vungle.ads.b_2) this.first, (AdError) this.second);
                return;
            case 26:
                b_2$c.a((ImageView) this.first, (Bitmap) this.second);
                return;
            case 27:
                AdDisplay.handleLoadError((AdDisplay) this.first, (AdError) this.second);
                return;
            case 28:
                EventDispatcher.Tasks.dispatch((EventDispatcher) this.first, (Message) this.second);
                return;
            // Kind 17 and any other kind not listed above end up here, with first cast to
            // MessageBridge and second to String.
            default:
                MessageBridge.receive((MessageBridge) this.first, (String) this.second);
                return;
        }
    }
}
