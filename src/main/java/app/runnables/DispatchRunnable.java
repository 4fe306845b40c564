/*
 * Packs many unrelated deferred actions into one Runnable. The constructor stores an operation
 * code and two untyped inputs; run() switches on the code, casts target and argument to the types
 * that case expects, and performs one step. The cases cover UI handoffs for the edit, expand and
 * expand-results screens, forwarding of listener results, and scheduling, transport and Firestore
 * bookkeeping. Cases 4 and 11 chain further work by posting an ActionRunnable. There is no case
 * 21, so 21 and any other unlisted code fall to the default gauge branch.
 */
package app.runnables;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.banner.AiGenerateBanner;

import app.callbacks.CanvasImageCallback;
import app.callbacks.EditAdjustListener;
import app.callbacks.PageChangeLogger;
import app.callbacks.TabSelectedListener;

import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.ExpandLoadCallback;
import com.talrovan.magiceraser.activities.ExpandCacheCallback;
import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.runtime.TransportImpl;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.database.collection.ImmutableSortedSet;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.OnlineState;
import com.google.firebase.firestore.core.SyncEngine;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.mutation.Mutation;
import com.google.firebase.firestore.model.mutation.MutationBatch;
import com.google.firebase.firestore.remote.ConnectivityMonitor;
import com.google.firebase.firestore.remote.RemoteStore;
import com.google.protobuf.ByteString;

import app.dialog.ActionRunnable;

import e9.f0_2;

import app.fonts.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import la.r_2;

import models.ChoiceItem;
import models.FontItem;

import pa.v_2;

import app.textedit.FontsLoadedCallback;

import util.Toaster;
import v89.talrovan.magiceraser.R;

import v8.p_2;

/**
 * Deferred action whose behaviour is chosen by {@code operation};
 * {@code target} and {@code argument} are its inputs.
 */
public final class DispatchRunnable implements Runnable {
    public final int operation;
    public final Object target;
    public final Object argument;

    /**
     * Nothing checks that target and argument suit the operation; a wrong pairing fails only
     * inside run(), as a ClassCastException from that case's cast.
     */
    public DispatchRunnable(int operation, Object target, Object argument) {
        this.operation = operation;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each case returns right after its one step, so no case falls through into the next.
        switch (operation) {
            case 0:
                androidx.core.content.res.ResourcesCompat.FontCallback fontCallback = (androidx.core.content.res.ResourcesCompat.FontCallback) target;
                Typeface typeface = (Typeface) argument;
                fontCallback.onFontRetrieved(typeface);
                return;
            case 1:
                EditActivity editActivity = (EditActivity) target;
                ChoiceItem choiceItem = (ChoiceItem) argument;
                editActivity.selectItem(choiceItem);
                return;
            case 2:
                EditActivity.StickerCollectionsCallback stickersCallback = (EditActivity.StickerCollectionsCallback) target;
                Map map = (Map) argument;
                // The spinner hides whether or not any collections arrived.
                stickersCallback.activity.stickerLoadLayout.setVisibility(View.GONE);
                EditActivity outer = stickersCallback.activity;
                // The map is stored on the activity before the null or empty test, so
                // stickerGroups may end up null.
                outer.stickerGroups = map;
                if (map == null || map.isEmpty()) {
                    Log.e("MainActivity", "Sticker collections are empty");
                } else {
                    Map<String, List<ChoiceItem>> map2 = outer.stickerGroups;
                    // The adapter must be set before the mediator below is attached, because
                    // TabLayoutMediator.attach() throws when the ViewPager2 has no adapter.
                    EditActivity.StickerPagerAdapter adapter = new EditActivity.StickerPagerAdapter(outer, map2);
                    outer.stickerPager.setAdapter(adapter);
                    TabLayout tabLayout = outer.stickerTabs;
                    ViewPager2 viewPager = outer.stickerPager;
                    EditAdjustListener mediator = new EditAdjustListener(outer);
                    TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, mediator);
                    tabLayoutMediator.attach();

                    // The tab listener and the page callback are added on each delivery of a
                    // non-empty map, so a repeated delivery registers them again.
                    outer.stickerTabs.addOnTabSelectedListener(new TabSelectedListener(outer));
                    ViewPager2 viewPager2 = outer.stickerPager;
                    PageChangeLogger pageLogger = new PageChangeLogger();
                    viewPager2.registerOnPageChangeCallback(pageLogger);
                }
                // The sticker layout is shown even when the map was empty, so
                // that case leaves only the log entry.
                stickersCallback.activity.stickerAppBar.setVisibility(View.VISIBLE);
                return;
            case 3:
                ExpandLoadCallback expandLoadCallback = (ExpandLoadCallback) target;
                Bitmap bitmap = (Bitmap) argument;
                // The image is sized to mainView's measured width and height, which stay 0 until
                // mainView has been through a layout pass.
                expandLoadCallback.activity.canvas.setImage(bitmap, expandLoadCallback.activity.mainView.getMeasuredWidth(), expandLoadCallback.activity.mainView.getMeasuredHeight());
                return;
            case 4:
                ExpandLoadCallback expandLoadCallback2 = (ExpandLoadCallback) target;
                Handler handler = (Handler) argument;
                expandLoadCallback2.getClass();
                try {
                    Bitmap maskBitmap = expandLoadCallback2.activity.canvas.getMaskBitmap();
                    // The buffer holds rowBytes times height, so any row padding is included; for
                    // example, a 100x50 ARGB_8888 mask has 400 row bytes and needs 20000 bytes.
                    // Only raw pixels are written, with no width, height or format.
                    ByteBuffer allocate = ByteBuffer.allocate(maskBitmap.getRowBytes() * maskBitmap.getHeight());
                    maskBitmap.copyPixelsToBuffer(allocate);
                    byte[] array = allocate.array();
                    File cacheDir = expandLoadCallback2.activity.getCacheDir();
                    File file = new File(cacheDir, "expand_mask");
                    ExpandActivity outca = expandLoadCallback2.activity;
                    // The file name is fixed, so each save overwrites the previous mask in the
                    // cache directory.
                    Uri savedMaskUri = FileProvider.getUriForFile(Toaster.getAppContext(), "com.talrovan.magiceraser.fileprovider", file);
                    Objects.requireNonNull(savedMaskUri);
                    // Try-with-resources closes the stream even when write() throws, and that
                    // exception then reaches the catch below.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        fileOutputStream.write(array);
                    }
                    // maskUri is set only after the write succeeded, so a failed save leaves the
                    // earlier value in place.
                    outca.maskUri = savedMaskUri;
                    handler.post(new ActionRunnable(3, expandLoadCallback2, maskBitmap));
                } catch (Exception e) {
                    // Any failure while saving, I/O included, is told to the user on the UI thread;
                    // results do not open, and Next can be tapped again.
                    handler.post(() -> Toaster.showErrorToast(R.string.save_error));
                }
                return;
            case 5:
                ExpandCacheCallback expandCacheCallback = (ExpandCacheCallback) target;
                Bitmap bitmap2 = (Bitmap) argument;
                ExpandActivity outcom = expandCacheCallback.callback.activity;
                Uri uri = outcom.maskUri;
                // Results open only when both maskUri and canvasUri are set; if either is null the
                // step does nothing. The bitmap's width and height are passed on with the two
                // URIs.
                if (uri != null) {
                    Uri uri2 = outcom.canvasUri;
                    if (uri2 != null) {
                        ExpandActivity.startResults(outcom, uri2, uri, bitmap2.getWidth(), bitmap2.getHeight());
                        return;
                    }
                    return;
                }
                return;
            case 6:
                CanvasImageCallback canvasImageCallback = (CanvasImageCallback) target;
                Bitmap bitmap3 = (Bitmap) argument;
                ExpandResultsActivity expandResultsActivity = canvasImageCallback.activity;
                // The same bitmap is shown both as the current and as the original image.
                expandResultsActivity.canvasBitmap = bitmap3;
                expandResultsActivity.currentImageView.setImageBitmap(bitmap3);
                expandResultsActivity.originImageView.setImageBitmap(expandResultsActivity.canvasBitmap);
                // Upscaling starts only once both the mask and the canvas bitmap are present;
                // scale is set to 2 before startUpscale() runs.
                if (expandResultsActivity.maskBitmap != null && expandResultsActivity.canvasBitmap != null) {
                    expandResultsActivity.scale = 2;
                    expandResultsActivity.startUpscale();
                    return;
                }
                return;
            case 7:
                FontsLoadedCallback fontsLoadedCallback = (FontsLoadedCallback) target;
                List list = (List) argument;
                // The list is cleared first so a repeated delivery replaces it instead of
                // appending. Fonts whose url is null are skipped.
                fontsLoadedCallback.fragment.fonts.clear();
                for (FontItem fontItem : (List<FontItem>) list) {
                    if (fontItem.url != null) {
                        fontsLoadedCallback.fragment.fonts.add(fontItem);
                    }
                }
                fontsLoadedCallback.fragment.fontAdapter.notifyDataSetChanged();
                return;
            case 8:
                ImageUtil.BitmapLoadListener bitmapLoadListener = (ImageUtil.BitmapLoadListener) target;
                Bitmap bitmap4 = (Bitmap) argument;
                int i2 = ImageUtil.DEFAULT;
                // Cases 8, 9 and 10 only hand the delivered bitmap or Uri to the listener's
                // onSuccess.
                bitmapLoadListener.onSuccess(bitmap4);
                return;
            case 9:
                ImageUtil.BitmapResultListener bitmapResultListener = (ImageUtil.BitmapResultListener) target;
                Bitmap bitmap5 = (Bitmap) argument;
                int i3 = ImageUtil.DEFAULT;
                bitmapResultListener.onSuccess(bitmap5);
                return;
            case 10:
                ImageUtil.SaveListener saveListener = (ImageUtil.SaveListener) target;
                Uri uri3 = (Uri) argument;
                int i4 = ImageUtil.DEFAULT;
                saveListener.onSuccess(uri3);
                return;
            case 11:
                AiGenerateBanner aiGenerateBanner = (AiGenerateBanner) target;
                Runnable runnable = (Runnable) argument;
                // The loading view is hidden and the result view shown before the fade starts, so
                // the fade is visible from alpha 0.
                aiGenerateBanner.loadingView.setVisibility(View.GONE);
                aiGenerateBanner.resultView.setVisibility(View.VISIBLE);
                Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

                alphaAnimation.setDuration(1000);

                aiGenerateBanner.resultView.startAnimation(alphaAnimation);
                // new Handler() binds to the calling thread's Looper, so this case must run on a
                // thread that has one. The 2000 ms delay outlasts the 1000 ms fade, so the
                // follow-up is posted after the fade has ended.
                new Handler().postDelayed(new ActionRunnable(10, aiGenerateBanner, runnable), 2000);
                return;
            case 12:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) argument;
                int i5 = JobInfoSchedulerService.a;
                // Passing false to jobFinished tells the job scheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 13:
                p_2 lazySet = (p_2) target;
                fa.b_2 provider = (fa.b_2) argument;
                Object obj = provider;
                // Locking on the set holder makes the test of b and the add one step for other
                // code that locks the same object; provider.get() also runs while the lock is
                // held.
                synchronized (lazySet) {
                    // Before the set is resolved the provider itself is queued, afterwards its value.
                    Set set;
                    if (lazySet.b == null) {
                        set = lazySet.a;
                    } else {
                        set = lazySet.b;
                        obj = provider.get();
                    }
                    set.add(obj);
                }
                return;
            case 14:
                Map.Entry entry = (Map.Entry) target;
                s9.a_2 event = (s9.a_2) argument;
                ((s9.b_2) entry.getKey()).a(event);
                return;
            case 15:
                w8.a_2 threadFactory = (w8.a_2) target;
                Runnable runnable2 = (Runnable) argument;
                // The thread priority and, when set, the StrictMode policy are applied to the
                // current thread before the task runs, and they stay in effect after it returns.
                android.os.Process.setThreadPriority(threadFactory.c);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.d;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            case 16:
                ((b9.q) target).c((String) argument, Boolean.FALSE);
                return;
            case 17:
                i9.c_2 reportQueue = (i9.c_2) target;
                CountDownLatch countDownLatch = (CountDownLatch) argument;
                reportQueue.getClass();
                // Any exception from the send is swallowed, so countDown() is always reached and
                // threads waiting on the latch are released even when the send fails.
                try {
                    Transport<f0_2> transport = reportQueue.h;
                    Priority priority = Priority.HIGHEST;
                    if (transport instanceof TransportImpl) {
                        d6.j_2 transportContext = ((TransportImpl) transport).a.e(priority);
                        d6.w_2.a().d.a(transportContext, 1);
                    } else {
                        // A transport that is not a TransportImpl is only logged, at warning level
                        // and only when that tag is loggable; nothing is sent.
                        String tag = h6.a_2.c("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                        }
                    }
                } catch (Exception unused) {
                }
                countDownLatch.countDown();
                return;
            case 18:
                FirestoreClient firestoreClient = (FirestoreClient) target;
                User user = (User) argument;
                // checkState stops this path before e is read while the sync engine has not been
                // created.
                Toaster.checkState(firestoreClient.e != null, "SyncEngine not yet initialized");
                androidx.activity.w_2.B(1, "FirestoreClient", "Credential changed. Current user: %s", user.a);
                SyncEngine syncEngine = firestoreClient.e;
                // The comparison is made before m is overwritten; delivering the same user again
                // skips all the reset work below.
                boolean userChanged = !syncEngine.m.equals(user);
                syncEngine.m = user;
                if (userChanged) {
                    // Fail every task still waiting for pending writes of the previous user.
                    Iterator it = syncEngine.k.entrySet().iterator();
                    while (it.hasNext()) {
                        Iterator it2 = ((List) ((Map.Entry) it.next()).getValue()).iterator();
                        while (it2.hasNext()) {
                            com.google.firebase.firestore.b_2.a_2 code = com.google.firebase.firestore.b_2.a_2.OK;
                            ((TaskCompletionSource) it2.next()).setException(new com.google.firebase.firestore.b_2());
                        }
                    }
                    // The waiting map is cleared only after every task in it has been failed.
                    syncEngine.k.clear();
                    LocalStore localStore = syncEngine.a;
                    // Pending batches are read before and after localStore.a(user), so keys
                    // written by either the old or the new user are collected.
                    List<MutationBatch> oldBatches = localStore.c.j();
                    localStore.a(user);
                    localStore.a.C0("Start IndexManager", new UiDispatch(localStore, 32));
                    localStore.a.C0("Start MutationQueue", new UiDispatch(localStore, 23));
                    List<MutationBatch> newBatches = localStore.c.j();
                    ImmutableSortedSet keys = DocumentKey.c;
                    Iterator it3 = Arrays.asList(oldBatches, newBatches).iterator();
                    while (it3.hasNext()) {
                        Iterator it4 = ((List) it3.next()).iterator();
                        while (it4.hasNext()) {
                            Iterator it5 = ((MutationBatch) it4.next()).d.iterator();
                            while (it5.hasNext()) {
                                // Each insert returns a new set that is assigned back to keys,
                                // because the sorted set is immutable.
                                keys = keys.b(((Mutation) it5.next()).a);
                            }
                        }
                    }
                    // The collected keys are passed to localStore.f.b, and syncEngine.h() runs
                    // after that.
                    localStore.f.b(keys);
                    syncEngine.h();
                }
                RemoteStore remoteStore = syncEngine.b;
                // Streams restart on any credential change, even when the user is the same, but
                // only while remoteStore.f is true.
                if (remoteStore.f) {
                    androidx.activity.w_2.B(1, "RemoteStore", "Restarting streams for new credential.");
                    remoteStore.c();
                    return;
                }
                return;
            case 19:
                LocalStore localStore2 = (LocalStore) target;
                List list2 = (List) argument;
                int i6 = LocalStore.m;
                localStore2.getClass();
                Iterator it6 = list2.iterator();
                if (it6.hasNext()) {
                    it6.next();
                    throw null;
                }
                return;
            case 20:
                LocalStore localStore3 = (LocalStore) target;
                ByteString byteString = (ByteString) argument;
                localStore3.c.d(byteString);
                return;
            case 22:
                RemoteStore remoteStore2 = (RemoteStore) target;
                ConnectivityMonitor.NetworkStatus networkStatus = (ConnectivityMonitor.NetworkStatus) argument;
                remoteStore2.getClass();
                // A restart happens only when the new status disagrees with the current online
                // state and f is true. For example, REACHABLE while ONLINE makes the first clause
                // false, so nothing happens; UNREACHABLE while ONLINE makes both clauses true, so
                // the streams restart.
                if ((!networkStatus.equals(ConnectivityMonitor.NetworkStatus.REACHABLE) || !remoteStore2.e.a.equals(OnlineState.ONLINE)) && ((!networkStatus.equals(ConnectivityMonitor.NetworkStatus.UNREACHABLE) || !remoteStore2.e.a.equals(OnlineState.OFFLINE)) && remoteStore2.f)) {
                    androidx.activity.w_2.B(1, "RemoteStore", "Restarting streams for network reachability change.");
                    remoteStore2.c();
                    return;
                }
                return;
            case 23:
                ca.c_2 executor = (ca.c_2) target;
                Runnable runnable3 = (Runnable) argument;
                executor.getClass();
                // a.release() comes after the task and is reached only if run() returns normally;
                // case 25 does the same with field b.
                runnable3.run();
                executor.a.release();
                return;
            case 24:
                ca.g_2 backoff = (ca.g_2) target;
                Runnable runnable4 = (Runnable) argument;
                backoff.getClass();
                // The current wall-clock time in milliseconds goes into g before the task runs, so
                // g records when the task started.
                backoff.g = new Date().getTime();
                runnable4.run();
                return;
            case 25:
                ca.k_2 executor2 = (ca.k_2) target;
                Runnable runnable5 = (Runnable) argument;
                executor2.getClass();
                runnable5.run();
                executor2.b.release();
                return;
            case 26:
                ((la.m_2) target).a((Intent) argument);
                return;
            case 27:
                r_2 task = (r_2) target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) argument;
                task.getClass();
                try {
                    // A result from task.a() completes the task source; any exception it throws
                    // becomes the task's failure instead.
                    taskCompletionSource.setResult(task.a());
                    return;
                } catch (Exception e3) {
                    taskCompletionSource.setException(e3);
                    return;
                }
            case 28:
                v_2 cacheManager = (v_2) target;
                Context context = (Context) argument;
                // Shared preferences are opened only once, in private mode (0); a null context or
                // an already-set field makes this a no-op.
                if (cacheManager.a == null && context != null) {
                    cacheManager.a = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    return;
                }
                return;
            default:
                wa.a_2 gaugeCollector = (wa.a_2) target;
                ya.j_2 timer = (ya.j_2) argument;
                ra.a_2 logger = wa.a_2.g;
                // A reading is added only when b returns one; a null result is dropped.
                za.e_2 reading = gaugeCollector.b(timer);
                if (reading != null) {
                    gaugeCollector.a.add(reading);
                    return;
                }
                return;
        }
    }
}
