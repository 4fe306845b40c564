/*
 * Packs many unrelated callbacks into one class: each instance holds a target object and an
 * integer kind, every interface method casts target to the type it needs, and the methods shared
 * by several callbacks switch on kind to choose a branch. The branches read database cursors,
 * react to BGEditActivity and GalleryActivity results, update a u9.c_2 holder, fill a prompt,
 * handle Volley responses for generated images and background templates, turn billing purchases
 * into a subscription status, refresh views on status changes, queue an "S" operation for Firebase
 * Messaging and chain Task results. Kind and target must be chosen together, since a mismatched
 * pair fails at the cast.
 */
package app.compat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.aigenerate.adapters.BackgroundImageAdapter;
import app.aigenerate.adapters.FontAdapter;
import app.aigenerate.adapters.StickerAdapter;
import app.ai.BillingManager;
import app.ai.ImagenService;
import app.ai.TemplateLoader;
import app.callbacks.BgImagesLoadedCallback;
import app.fonts.ImageUtil;
import app.fonts.RatingPrefs;
import app.models.BackgroundImageItem;
import model.GeneratedImage;
import app.textedit.PromptHistorySheet;
import app.canvas.CanvasLoadCallback;

import com.android.billingclient.api.Purchase;
import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.activities.EnhanceActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.MenuActivity;
import com.talrovan.magiceraser.views.editbackground.BGEditCanvas;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.config.RemoteConfigManager;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v89.talrovan.magiceraser.R;

public final class DelegatingCallback implements PromptHistorySheet.Listener, androidx.activity.result.ActivityResultCallback, androidx.lifecycle.Observer, BiDirectionalSeekBar.a_2, StickerAdapter.StickerListener, FontAdapter.FontHost, com.android.volley.Response.Listener, billing.PurchasesListener, l6.b_2.a_2, k6.n_2.a_2, fa.a_2.a_3, Continuation, SuccessContinuation, OnSuccessListener, a6.g_2 {

    // Selects which of the merged callbacks this instance performs.
    public final int kind;

    /**
     * Object every branch casts and acts on; its type is fixed by the method called and by kind,
     * for example a BGEditActivity for kind 2 in onActivityResult or a CountDownLatch for kind 17
     * in then(Task).
     */
    public final Object target;

    public DelegatingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 15 and 16 read a Cursor row by row until moveToNext returns false and return null; any
     * other kind expects a gb.x_2 and returns encoded bytes.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 15: {
                k6.n_2 eventStore = (k6.n_2) this.target;
                Cursor cursor2 = (Cursor) obj;
                eventStore.getClass();
                // Each row gives an int from column 0 and a string from column 1, passed with
                // MESSAGE_TOO_OLD to the target's a method; an empty cursor makes no calls.
                while (cursor2.moveToNext()) {
                    int i = cursor2.getInt(0);
                    String s2 = cursor2.getString(1);
                    eventStore.a(i, g6.c_2.a_2.MESSAGE_TOO_OLD, s2);
                }

                return null;
            }
            case 16: {
                Map map = (Map) this.target;
                Cursor cursor = (Cursor) obj;
                a6.c_2 encoding = k6.n_2.f;
                // Groups rows by the long in column 0: the first row for an id puts a new HashSet
                // in the target map, and every row adds a k6.n_2.b_2 built from columns 1 and 2,
                // so rows with ids 7, 7 and 9 leave two map keys.
                while (cursor.moveToNext()) {
                    long pickerId = cursor.getLong(0);
                    Object obj2 = map.get(pickerId);
                    Set set = (Set) obj2;
                    if (set == null) {
                        set = new HashSet();
                        map.put(pickerId, set);
                    }
                    set.add(new k6.n_2.b_2(cursor.getString(1), cursor.getString(2)));
                }

                return null;
            }
            default: {
                // Encodes the event, logs the full text at debug level, and returns it as bytes in
                // UTF-8.
                gb.k_2 logger = (gb.k_2) this.target;
                gb.x_2 event = (gb.x_2) obj;
                String encoded = gb.y_2.b.a(event);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
                Log.d("EventGDTLogger", "Session Event: " + encoded);
                byte[] bytes = encoded.getBytes(kotlin.text.Charsets.UTF_8);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                return bytes;
            }
        }
    }

    /**
     * Used by every kind; it ignores kind and returns whatever h() gives on the target cast to
     * k6.c_2.
     */
    @Override
    public final Object execute() {
        return ((k6.c_2) this.target).h();
    }

    /**
     * Kind 2 installs a background image chosen from BGEditActivity; every other kind treats
     * target as a GalleryActivity finishing a capture into cameraUri.
     */
    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 2:
                BGEditActivity bGEditActivity = (BGEditActivity) this.target;
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
                bGEditActivity.getClass();
                // Any result code other than RESULT_OK, or a result with no Intent, leaves the
                // editor unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent == null) break;
                    Uri uri = (Uri) intent.getParcelableExtra("data");
                    // Resets lastScale and the seek bar to 0 and shows the tool-height and
                    // seek-bar rows, so the controls start from zero for the new image.
                    bGEditActivity.lastScale = 0.0f;
                    bGEditActivity.seekBar.setProgress(0);
                    bGEditActivity.toolHeightView.setVisibility(View.VISIBLE);
                    bGEditActivity.seekBarLayout.setVisibility(View.VISIBLE);
                    BackgroundImageItem backgroundImageItem = new BackgroundImageItem(uri);
                    // The new item goes in at index 2 of tools, its Uri into the static cache
                    // shared by every BGEditActivity, and the item itself into backupState.
                    bGEditActivity.tools.add(2, backgroundImageItem);
                    BGEditActivity.cache.add(uri);
                    bGEditActivity.backupState = backgroundImageItem;
                    BackgroundImageAdapter backgroundImageAdapter = bGEditActivity.editController;
                    int i = 0;
                    // Finds the new item in the adapter's items by identity (==); on a match
                    // selectedPosition moves there and the list redraws, otherwise
                    // selectedPosition keeps its old value and the scroll below targets that old
                    // row.
                    while (true) {
                        if (i >= backgroundImageAdapter.items.size()) {
                            break;
                        } else {
                            if (backgroundImageItem == backgroundImageAdapter.items.get(i)) {
                                backgroundImageAdapter.selectedPosition = i;
                                backgroundImageAdapter.notifyDataSetChanged();
                                break;
                            }
                            i++;
                        }
                    }
                    bGEditActivity.imageRecycler.smoothScrollToPosition(backgroundImageAdapter.selectedPosition);
                    BGEditCanvas bGEditCanvas = bGEditActivity.canvasView;
                    // Shows the loading state, then starts ImageUtil.loadScaledInBackground with
                    // 1920 and a CanvasLoadCallback bound to this canvas; invalidate is called
                    // right after the load starts, not when it ends.
                    bGEditCanvas.setLoading(true);
                    ImageUtil.loadScaledInBackground(uri, 1920, new CanvasLoadCallback(bGEditCanvas));
                    bGEditCanvas.invalidate();
                    break;
                }
                break;
            default:
                GalleryActivity galleryActivity = (GalleryActivity) this.target;
                androidx.activity.result.ActivityResult galleryResult = (androidx.activity.result.ActivityResult) obj;
                galleryActivity.getClass();
                int resultCode = galleryResult.getResultCode();
                // On RESULT_OK the camera capture is used; on RESULT_CANCELED the capture entry at
                // cameraUri is deleted. Other codes do nothing.
                if (resultCode == Activity.RESULT_OK) {
                    galleryActivity.handleImageSelected(galleryActivity.cameraUri);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    galleryActivity.getContentResolver().delete(galleryActivity.cameraUri, null, null);
                }
                break;
        }
    }

    /**
     * Stores provider.get() as holder.c, increments holder.e and, when holder.d is non-null, sends
     * it a u9.d_2 made from the id returned by c.a(), or the shared u9.d_2.b when that id is null;
     * finally calls c() on the stored object. The inner synchronized blocks re-enter the same
     * monitor, so every step, including the listener call, runs under one lock on holder.
     */
    @Override
    public final void c(fa.b_2 provider) {
        u9.c_2 holder = (u9.c_2) this.target;
        synchronized (holder) {
            holder.c = (u8.a_2) provider.get();
            synchronized (holder) {
                holder.e++;
                ca.i_2 listener = holder.d;
                if (listener != null) {
                    u9.d_2 value;
                    synchronized (holder) {
                        u8.a_2 tokenSource = holder.c;
                        String id = tokenSource == null ? null : tokenSource.a();
                        value = id != null ? new u9.d_2(id) : u9.d_2.b;
                    }
                    listener.a(value);
                }
            }
            holder.c.c();
        }
    }

    /**
     * A non-null prompt replaces the text in promptEditText; null leaves the text as it is and
     * dims historyButton to alpha 0.4.
     */
    @Override
    public final void onPromptSelected(String s) {
        AIFillActivity aifillactivity = (AIFillActivity) this.target;

        if (s != null) {
            aifillactivity.promptEditText.setText(s);
        } else {
            aifillactivity.historyButton.setAlpha(0.4f);
        }
    }

    /**
     * Kind 9 hands the result field of the GeneratedImage to the target's onSuccess; any other
     * kind parses a JSONArray of background templates.
     */
    @Override
    public final void onResponse(Object obj) {
        switch (this.kind) {
            case 9:
                ImagenService.GenerateCallback generatecallback = (ImagenService.GenerateCallback) this.target;
                generatecallback.onSuccess(((GeneratedImage) obj).result);
                return;
            default:
                TemplateLoader.Callback callback1 = (TemplateLoader.Callback) this.target;
                JSONArray jsonarray = (JSONArray) obj;
                ArrayList arraylist = new ArrayList();
                // One entry missing thumb_url or image_url ends the load with an empty list, as a
                // failed request does, so no partial list is cached or delivered. An empty array
                // caches an empty list.
                for(int i1 = 0; i1 < jsonarray.length(); i1++)
                {
                    try
                    {
                        JSONObject jsonobject = jsonarray.getJSONObject(i1);
                        String s = jsonobject.getString("thumb_url");
                        String s1 = jsonobject.getString("image_url");
                        arraylist.add(new BackgroundImageItem(s, s1));
                    }
                    catch(JSONException e)
                    {
                        arraylist.clear();
                        break;
                    }
                }

                // The static cache is replaced before the callback check, so it is updated even
                // when no callback was given.
                TemplateLoader.cachedTemplates = arraylist;
                // A non-null callback must also implement BgImagesLoadedCallback, or the cast
                // below throws ClassCastException.
                if(callback1 != null)
                {
                    ((BgImagesLoadedCallback) (callback1)).onImagesLoaded(arraylist);
                }
                return;
        }
    }

    /**
     * Passes i unchanged to setRotation on the canvas of the activity held by the target
     * ExpandLoadCallback; every kind takes this path.
     */
    @Override
    public final void e(int i) {
        ((com.talrovan.magiceraser.activities.ExpandLoadCallback) this.target).activity.canvas.setRotation(i);
    }

    /**
     * Walks purchases in list order and acts on the first that is not in state 4 and whose a()
     * strings include "remove_ads": a true autoRenewing flag posts and saves basic_subscription,
     * otherwise cancelled_subscription, then is_subscribed is set to yes in analytics and the
     * method returns, calling handlePurchase first only when acknowledged is false. Later
     * purchases are not examined.
     */
    @Override
    public final void onPurchasesLoaded(List list) {
        BillingManager billingManager = (BillingManager) this.target;
        BillingManager billingmanager = BillingManager.instance;
        billingManager.getClass();
        List<Purchase> prod = (List<Purchase>) list;
        for(Purchase purchase : (prod))
        {
            boolean isPurchased = false;

            // Purchases still pending (state 4) are skipped.
            Integer purchaseState2 = Integer.valueOf(purchase.c.optInt("purchaseState", 1));

            if (purchaseState2 != 4) {
                isPurchased = true;
            }

            if(!isPurchased)
                continue;

            Iterator iterator = purchase.a().iterator();
            boolean hasRemoveAds = false;
            while (iterator.hasNext()) {
                String productId = ((String)iterator.next());
                if (productId.equals("remove_ads")) {
                    hasRemoveAds = true;
                    break;
                }
            }

            if(!hasRemoveAds)
                continue;

            String subscriptionStatus;
            if (purchase.c.optBoolean("autoRenewing")) {
                billingManager.subscriptionStatus.postValue("basic_subscription");
                subscriptionStatus = "basic_subscription";
            } else {
                billingManager.subscriptionStatus.postValue("cancelled_subscription");
                subscriptionStatus = "cancelled_subscription";
            }
            RatingPrefs.getInstance().prefs.edit().putString("subscription_status", subscriptionStatus).apply();
            FirebaseAnalytics.getInstance(util.Toaster.a0()).a.zzb("is_subscribed", "yes");

            boolean acknowledged;
            // A missing acknowledged key counts as true, so handlePurchase is then not called.
            acknowledged = purchase.c.optBoolean("acknowledged", true);
            if(acknowledged)
                return;

            billingManager.handlePurchase(purchase);

            return;
        }

        // Reached only when no purchase qualified, including for an empty list; both returns above
        // skip this fallback.
        billingManager.subscriptionStatus.postValue("no_subscription");
        RatingPrefs.getInstance().prefs.edit().putString("subscription_status", "no_subscription").apply();
        FirebaseAnalytics.getInstance(util.Toaster.a0()).a.zzb("is_subscribed", "no");
    }

    /**
     * Kind 3 updates EnhanceActivity's highResPro view; any other kind updates MenuActivity's
     * subscriptions row from the status string.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 3:
                EnhanceActivity enhanceactivity = (EnhanceActivity) this.target;
                String s = (String) obj;
                enhanceactivity.getClass();
                // The posted value is ignored; premium users get highResPro set to 4
                // (View.INVISIBLE), and for others it stays as it was.
                if (app.ai.UserStatus.isPremium())
                    enhanceactivity.highResPro.setVisibility(4);
                return;
            default:
                MenuActivity menuactivity = (MenuActivity) this.target;
                s = (String) obj;
                menuactivity.getClass();
                // Status mapping: lifetime_subscription hides the row; unknown_subscription or
                // no_subscription shows the remove-ads text; any other value, such as
                // basic_subscription, cancelled_subscription or null, shows the plain
                // subscriptions label.
                if ("lifetime_subscription".equals(s)) {
                    menuactivity.subscriptionsLayout.setVisibility(View.GONE);
                } else if ("unknown_subscription".equals(s) || "no_subscription".equals(s)) {
                    menuactivity.subscriptionsLayout.setVisibility(View.VISIBLE);
                    menuactivity.subscriptionsText.setText(menuactivity.getString(R.string.remove_ads_amp_unlock_premium_features));
                } else {
                    menuactivity.subscriptionsLayout.setVisibility(View.VISIBLE);
                    menuactivity.subscriptionsText.setText(menuactivity.getString(R.string.subscriptions));
                }
                return;

        }
    }

    /**
     * Treats target as a string and obj as an la.i0_2: builds an la.f0_2 from "S" and that string
     * and queues its serialized form c under the store lock; it then files a new
     * TaskCompletionSource under the same key, calls e() on the subscriber, and returns the
     * source's task, which stays pending until something completes that source.
     */
    @Override
    public final Task then(Object obj) throws Exception {
        String s = (String) this.target;
        la.i0_2 subscriber = (la.i0_2) obj;
        com.google.firebase.messaging.a_2 instance = FirebaseMessaging.m;
        la.f0_2 operation = new la.f0_2("S", s);
        la.g0_2 topicsStore = subscriber.h;
        synchronized (topicsStore) {
            la.d0_2 queue = topicsStore.a;
            String serialized = operation.c;
            // Empty strings and strings containing queue.c are not queued; only an add that
            // returns true schedules a UiDispatch of kind 33 on the executor queue.e, all under
            // the queue.d lock.
            if (!TextUtils.isEmpty(serialized) && !serialized.contains(queue.c)) {
                synchronized (queue.d) {
                    if (queue.d.add(serialized)) {
                        queue.e.execute(new app.runnables.UiDispatch(queue, 33));
                    }
                }
            }
        }
        TaskCompletionSource source = new TaskCompletionSource<>();
        synchronized (subscriber.e) {
            String key = operation.c;
            // Sources for one key collect in an ArrayDeque created on first use, so several
            // callers waiting on the same key keep their arrival order.
            ArrayDeque pending;
            if (subscriber.e.containsKey(key)) {
                pending = (ArrayDeque) subscriber.e.getOrDefault(key, null);
            } else {
                pending = new ArrayDeque<>();
                subscriber.e.put(key, pending);
            }
            pending.add(source);
        }
        Task task = source.getTask();
        subscriber.e();
        return task;
    }

    /**
     * Kind 17 counts down the latch and returns null, kind 18 runs the Runnable and returns an
     * already-completed Task of null, kind 22 reads a value from a Bundle result, and any other
     * kind activates fetched remote config; only kind 22 and the default branch look at the task.
     */
    @Override
    public final Object then(Task task) throws Exception {
        switch (this.kind) {
            case 17: {
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                ExecutorService executor = b9.i0_2.a;
                countDownLatch.countDown();
                return null;
            }
            case 18:
                ((Runnable) this.target).run();
                return Tasks.forResult(null);
            case 22: {
                la.q rpc = (la.q) this.target;
                rpc.getClass();
                // getResult(IOException.class) rethrows an IOException failure as is, other
                // failures surface as RuntimeExecutionException, and a null Bundle is reported as
                // SERVICE_NOT_AVAILABLE.
                Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
                if (bundle == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }

                // A non-null registration_id, or else unregistered, is returned; otherwise error
                // decides: RST throws INSTANCE_ID_RESET, any other error value becomes the
                // IOException message, and a bundle with none of the three keys logs a warning and
                // throws SERVICE_NOT_AVAILABLE.
                String s = bundle.getString("registration_id");
                if (s == null) {
                    s = bundle.getString("unregistered");
                    if (s == null) {
                        s = bundle.getString("error");
                        if ("RST".equals(s)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        }
                        if (s != null) {
                            throw new IOException(s);
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }

                return s;
            }
            default: {
                bb.d_2 remoteConfig = (bb.d_2) this.target;
                // A failed task returns false with nothing changed. A successful one sets the
                // activated cache's c to a completed Task of null, calls deleteFile for storage.b,
                // forwards experiments and rollouts from the result, and returns true even if the
                // result is null or those steps only log errors.
                boolean successful = task.isSuccessful();
                boolean activated = false;
                if (successful) {
                    cb.d_2 activatedCache = remoteConfig.d;
                    synchronized (activatedCache) {
                        activatedCache.c = Tasks.forResult(null);
                    }
                    cb.i_2 storage = activatedCache.b;
                    synchronized (storage) {
                        storage.a.deleteFile(storage.b);
                    }
                    cb.e_2 result = (cb.e_2) task.getResult();
                    if (result != null) {
                        JSONArray experiments = result.d;
                        // Experiments go to remoteConfig.b only when it is set; a JSON parse error
                        // or an l8.a_2 from the update is logged and the rollouts step still runs.
                        if (remoteConfig.b != null) {
                            try {
                                ArrayList list = bb.d_2.g(experiments);
                                remoteConfig.b.c(list);
                            } catch (JSONException e) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                            } catch (l8.a_2 e) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                            }
                        }
                        db.c_2 rollouts = remoteConfig.l;
                        try {
                            fb.c_2 rolloutsState = rollouts.b.a(result);
                            // Every subscriber in rollouts.d gets the same computed state through
                            // its own db.b_2 task on the executor rollouts.c; a bb.f from this
                            // step is logged and activation still returns true.
                            for (fb.f subscriber : rollouts.d) {
                                rollouts.c.execute(new db.b_2(subscriber, rolloutsState, 0));
                            }
                        } catch (bb.f e) {
                            Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", e);
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                    activated = true;
                }
                return activated;
            }
        }
    }

    /**
     * Hands the target and the Boolean result to the static RemoteConfigManager.a; every kind
     * takes this path.
     */
    @Override
    public final void onSuccess(Object obj) {
        RemoteConfigManager.a((RemoteConfigManager)target, (Boolean)obj);
    }
}
