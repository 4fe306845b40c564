/*
 * Lets one object act as several unrelated callback types, so it can be handed to Volley, Play
 * Services task chains, a sync listener, an event-database query and a rollouts listener. Each
 * overridden method is called from a different place and uses only the three stored values plus
 * its own argument. The fields are final and set once in the constructor, so an instance suits
 * only the callback its values were built for; calling any other method fails with a
 * ClassCastException.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import util.Toaster;
import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.utils.MaskUtil;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import compat.ColumnMapper;
import config.ConfigSubscription;
import config.RolloutsState;
import core.AppInstance;
import encoding.ResourceName;
import errors.ConfigException;
import events.EventKeyRef;
import events.EventPayload;
import events.EventQueryTarget;
import events.StoredEvent;
import fetch.ConfigFetchResult;
import local.TargetData;
import local.WatchChangeApplier;
import messaging.InstallationIdProvider;
import messaging.TokenBroadcaster;
import model.DocumentKey;
import model.MutableDocument;
import model.SnapshotVersion;
import models.UpscaleResult;
import app.enums.IntEnums;
import com.android.volley.Response;
import remote.TargetChange;
import rollouts.RolloutsPublishTask;
import rollouts.RolloutsTask;
import scheduling.SyncEngine;
import storage.EventDatabase;
import storage.StoredEventEntry;
import storage.WatchChangeBatch;
import sync.SyncListener;
import util.RolloutListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

// Each callback method reads owner/payload/extra as the types its own caller passed in.
public final class CallbackAdapter implements Response.Listener, SyncListener.Callback, EventDatabase.Callback, Continuation, RolloutListener, SuccessContinuation, OnSuccessListener {
    /**
     * Holds one of: the fill callback, the event database, the sync engine, the change applier,
     * the rollouts task, the messaging instance or the completion source.
     */
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public CallbackAdapter(Object owner, Object payload, Object extra) {
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Volley success path for an AI fill merges the filled image from the result into the original
     * through the mask, shows it on the canvas, then returns the screen to editing. Owner must be
     * the fill callback holding the activity, payload the original bitmap and extra the mask
     * bitmap.
     */
    @Override
    public void onResponse(Object arg) {
        AIFillActivity.FillCallback holder = (AIFillActivity.FillCallback) owner;
        Bitmap originalBitmap = (Bitmap) payload;
        Bitmap maskBitmap = (Bitmap) extra;
        UpscaleResult result = (UpscaleResult) arg;
        // The merged bitmap, not the raw result, becomes the canvas image; the arguments go in the
        // order original, mask, filled.
        Bitmap bitmap = MaskUtil.combineOriginalAndFilled(originalBitmap, maskBitmap, result.image);
        holder.activity.canvas.setImages(null, bitmap);
        holder.activity.saveText.setVisibility(View.VISIBLE);
        holder.activity.controlsLayout.setVisibility(View.VISIBLE);
        holder.activity.updateUndoRedoState();
        holder.activity.hideLoading();
        holder.activity.resultPreview.setVisibility(View.GONE);
        holder.activity.resultsLayout.setVisibility(View.GONE);
        // Touch is re-enabled and the canvas, results list and prompt are cleared only after the
        // new image is in place.
        holder.activity.canvas.setTouchable(true);
        holder.activity.canvas.clear();
        holder.activity.results.clear();
        holder.activity.promptEditText.setText("");
    }

    /**
     * Turns each row of the event query cursor into a StoredEvent and appends it to the list in
     * payload, paired with the row id and the shared key reference. It always returns null, so the
     * caller reads the list itself. The cursor is read forward from its current position and is
     * not closed here.
     */
    @Override
    public Object apply(Object arg) {
        EventDatabase database = (EventDatabase) owner;
        List allocated = (List) payload;
        EventKeyRef keyRef = (EventKeyRef) extra;
        Cursor cursor = (Cursor) arg;
        ResourceName rn = EventDatabase.DEFAULT_RESOURCE;
        while (cursor.moveToNext()) {
            long eventKeyId = cursor.getLong(0);
            // A nonzero column 7 means the payload bytes are inline in column 5. Zero means they
            // are split across rows of the event_payloads table.
            boolean storeSerializedPayload = cursor.getInt(7) != 0;
            StoredEvent.Builder builder = new StoredEvent.Builder();
            builder.extras = new HashMap<>();
            builder.setName(cursor.getString(1));
            builder.eventTime = cursor.getLong(2);
            builder.uptime = cursor.getLong(3);
            if (storeSerializedPayload) {
                String string = cursor.getString(4);
                // A null resource name in column 4 falls back to EventDatabase.DEFAULT_RESOURCE in
                // both branches.
                builder.setPayload(new EventPayload(string == null ? EventDatabase.DEFAULT_RESOURCE : new ResourceName(string), cursor.getBlob(5)));
            } else {
                String string = cursor.getString(4);
                ResourceName name = string == null ? EventDatabase.DEFAULT_RESOURCE : new ResourceName(string);
                String[] whereArgs = {String.valueOf(eventKeyId)};
                // Payload rows for this event id come back ordered by sequence_num, so readCursor
                // receives the pieces in stored order. For event id 42 the selection is event_id =
                // '42'.
                Cursor payloadCursor = database.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", whereArgs, null, null, "sequence_num");
                ColumnMapper mapper = new ColumnMapper(12);
                byte[] payloadData = (byte[]) EventDatabase.readCursor(payloadCursor, mapper);
                builder.setPayload(new EventPayload(name, payloadData));
            }

            // Columns 6 and 8 to 11 are optional. Each is copied only when it is not SQL NULL, so
            // a missing value leaves the builder's default instead of the cursor's 0 or null.
            if (!cursor.isNull(6)) {
                builder.code = cursor.getInt(6);
            }
            if (!cursor.isNull(8)) {
                builder.productId = cursor.getInt(8);
            }
            if (!cursor.isNull(9)) {
                builder.pseudonymousId = cursor.getString(9);
            }
            if (!cursor.isNull(10)) {
                builder.experimentIdsClear = cursor.getBlob(10);
            }
            if (!cursor.isNull(11)) {
                builder.experimentIdsEncrypted = cursor.getBlob(11);
            }
            StoredEvent event = builder.build();

            // Every entry shares the same keyRef from extra. The list belongs to the caller, so
            // rows are added to whatever it already holds.
            allocated.add(new StoredEventEntry(eventKeyId, keyRef, event));
        }
        return null;
    }

    /**
     * Sync step that writes the event for the key reference through the engine's event store, then
     * asks the scheduler to schedule work for that key. The order puts the event in the store
     * before any work is scheduled for it. It returns null.
     */
    @Override
    public Object execute() {
        SyncEngine engine = (SyncEngine) this.owner;
        EventKeyRef keyRef = (EventKeyRef) this.payload;
        EventQueryTarget target = (EventQueryTarget) this.extra;
        engine.eventStore.persist(keyRef, target);
        engine.scheduler.schedule(keyRef, 1);
        return null;
    }

    /**
     * Applies one batch of remote watch changes to local state in this order: target metadata,
     * limbo resolutions, document writes, then the global snapshot version. It returns the local
     * views of the accepted documents. Owner is the applier, payload the batch, and extra the
     * snapshot version the batch brings.
     */
    @Override
    public Object get() {
        WatchChangeApplier applier = (WatchChangeApplier) this.owner;
        WatchChangeBatch batch = (WatchChangeBatch) this.payload;
        SnapshotVersion version = (SnapshotVersion) this.extra;
        int i = WatchChangeApplier.DEFAULT_MODE;

        Map<Integer, TargetChange> targetChanges = (Map) batch.targetChanges;
        // One sequence number is read up front and stamped on every target this batch touches.
        long now = applier.persistence.getReferenceDelegate().getCurrentSequenceNumber();
        Iterator<Map.Entry<Integer, TargetChange>> iter = targetChanges.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, TargetChange> entry = iter.next();
            int key = entry.getKey().intValue();
            TargetChange targetChange = entry.getValue();

            TargetData targetData = applier.targetIds.get(key);
            // Changes for a target id with no entry in targetIds are skipped entirely.
            if (targetData != null) {
                // Removals run before additions, so a key listed in both ends up matching the
                // target.
                applier.targetCache.removeMatchingKeys(targetChange.removedDocuments, key);
                applier.targetCache.addMatchingKeys(targetChange.addedDocuments, key);

                TargetData newTargetData = targetData.withSequenceNumber(now);
                // On a mismatch the resume token is cleared to EMPTY and the versions are reset to
                // NONE. Otherwise a non-empty token from the change is stored with the batch
                // snapshot version, and an empty token keeps the old one.
                if (((Map) batch.targetMismatches).containsKey(key)) {
                    com.google.protobuf.k_2 token = com.google.protobuf.k_2.EMPTY;
                    SnapshotVersion snapshotVersion = SnapshotVersion.NONE;
                    TargetData updatedWithToken = newTargetData.withResumeToken(token, snapshotVersion);
                    newTargetData = new TargetData(updatedWithToken.target, updatedWithToken.targetId, updatedWithToken.sequenceNumber, updatedWithToken.purpose, updatedWithToken.snapshotVersion, snapshotVersion, updatedWithToken.resumeToken, null);
                } else if (!targetChange.resumeToken.isEmpty()) {
                    newTargetData = newTargetData.withResumeToken(targetChange.resumeToken, (SnapshotVersion) batch.snapshotVersion);
                }

                // The in-memory map always gets the new data. The target cache is written only
                // when shouldPersist approves the change from old to new.
                applier.targetIds.put(key, newTargetData);
                if (WatchChangeApplier.shouldPersist(targetData, newTargetData, targetChange)) {
                    applier.targetCache.updateTargetData(newTargetData);
                }
            }
        }

        Map<DocumentKey, MutableDocument> documentUpdates = (Map) batch.documentUpdates;
        Set<DocumentKey> resolvedLimboDocuments = (Set) batch.resolvedLimboDocuments;

        // Each updated document that this batch also resolves from limbo is reported to the
        // reference delegate.
        Iterator<DocumentKey> docIter = documentUpdates.keySet().iterator();
        while (docIter.hasNext()) {
            DocumentKey key = (DocumentKey) docIter.next();
            if (resolvedLimboDocuments.contains(key)) {
                applier.persistence.getReferenceDelegate().updateLimboDocument(key);
            }
        }

        // map collects the documents accepted into the result, arrayList the keys to delete, and
        // set the keys whose existence flipped.
        HashMap map = new HashMap();
        ArrayList arrayList = new ArrayList();
        HashSet set = new HashSet();
        // The stored copies of every updated key are read in one call, for comparison with the
        // incoming ones.
        Map<DocumentKey, MutableDocument> documentBackfill = applier.remoteDocuments.getAll(documentUpdates.keySet());

        Iterator<Map.Entry<DocumentKey, MutableDocument>> mapIter = documentUpdates.entrySet().iterator();
        while (mapIter.hasNext()) {
            Map.Entry<DocumentKey, MutableDocument> entry = mapIter.next();
            DocumentKey docKey = (DocumentKey) entry.getKey();
            MutableDocument doc = (MutableDocument) entry.getValue();
            MutableDocument backfillDoc = (MutableDocument) documentBackfill.get(docKey);

            // Example: a document stored as found, with an update saying no document (or the
            // reverse), puts the key in set even if the update is later skipped as outdated.
            if (doc.isFoundDocument() != backfillDoc.isFoundDocument()) {
                set.add(docKey);
            }

            // A no-document update with version NONE is a deletion. Its key is queued for removal,
            // and the document still goes into the result map.
            if (doc.isNoDocument() && doc.version.equals(SnapshotVersion.NONE)) {
                arrayList.add(doc.key);
            } else if (IntEnums.matches(backfillDoc.type, 1) || doc.version.compareTo(backfillDoc.version) > 0 || (doc.version.compareTo(backfillDoc.version) == 0 && backfillDoc.hasPendingWrites())) {
                boolean isValidVersion = !SnapshotVersion.NONE.equals(doc.readTime);
                // A written document must carry a real read time; NONE fails the require check.
                Toaster.require(isValidVersion, "Cannot add a document when the remote version is zero");
                applier.remoteDocuments.add(doc, doc.readTime);
            } else {
                androidx.activity.w_2.B(1, "LocalStore", "Ignoring outdated watch update for %s.Current version: %s  Watch version: %s", docKey, backfillDoc.version, doc.version);
                // continue keeps an outdated document out of the result map.
                continue;
            }
            map.put(docKey, doc);
        }

        // Deletions run together after all the writes.
        applier.remoteDocuments.removeAll(arrayList);

        SnapshotVersion currentData = applier.targetCache.getLastRemoteSnapshotVersion();
        // A NONE version leaves the stored snapshot version alone. Any other version must not be
        // older than the stored one, and then replaces it.
        if (!version.equals(SnapshotVersion.NONE)) {
            boolean isValidSnapshot = version.compareTo(currentData) >= 0;
            Toaster.require(isValidSnapshot, "Watch stream reverted to previous snapshot?? (%s < %s)", version, currentData);
            applier.targetCache.setLastRemoteSnapshotVersion(version);
        }

        return applier.localDocuments.getLocalViews(map, set);
    }

    /**
     * Rollouts listener that runs once the config fetch succeeds. It builds a RolloutsState from
     * the fetched result and gives a publish task for the subscriber to the rollouts executor. The
     * result is read from the stored fetch task in payload, not from the argument.
     */
    @Override
    public void onSuccess(Object arg) {
        RolloutsTask task = (RolloutsTask) this.owner;
        Task fetchTask = (Task) this.payload;
        ConfigSubscription subscription = (ConfigSubscription) this.extra;
        ConfigFetchResult fetchResult = (ConfigFetchResult) arg;
        try {
            ConfigFetchResult configFetchResult = (ConfigFetchResult) fetchTask.getResult();
            // A null fetch result publishes nothing.
            if (configFetchResult != null) {
                RolloutsState rolloutsState = task.rolloutsStateFactory.create(configFetchResult);
                RolloutsPublishTask publishTask = new RolloutsPublishTask(subscription, rolloutsState, 1);
                task.executor.execute(publishTask);
            }
        } catch (ConfigException e) {
            Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e);
        }
    }
    /**
     * Token continuation that saves a new messaging token with the current time and installation
     * id, under a key built from the app subtype and the authorized entity. It then announces the
     * token if it differs from the previous one, and returns a finished task holding the same
     * token.
     */
    @Override
    public Task then(Object arg) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.owner;
        String authorizedEntity = (String) this.payload;
        com.google.firebase.messaging.a_2.a_3 previousToken = (com.google.firebase.messaging.a_2.a_3) this.extra;
        String token = (String) arg;
        Context context = messaging.c;
        com.google.firebase.messaging.a_2 store;
        // The store is created lazily and shared by all instances. The class lock keeps two
        // threads from each building one.
        synchronized (FirebaseMessaging.class) {
            if (FirebaseMessaging.m == null) {
                FirebaseMessaging.m = new com.google.firebase.messaging.a_2(context);
            }
            store = FirebaseMessaging.m;
        }
        AppInstance app = messaging.a;
        app.ensureActive();
        // The default app uses an empty subtype; any other app uses its persistence key.
        String subtype = "[DEFAULT]".equals(app.name) ? "" : messaging.a.getPersistenceKey();
        InstallationIdProvider idProvider = messaging.j;
        String installationId;
        // The installation id is refreshed only when nothing is cached, under the provider's lock,
        // so the read sees the refreshed value.
        synchronized (idProvider) {
            if (idProvider.cachedId == null) {
                idProvider.refresh();
            }
            installationId = idProvider.cachedId;
        }
        // Writing under the store's lock keeps saves in sequence, and commit writes synchronously.
        // Encoded token data that is null is not stored.
        synchronized (store) {
            long timestamp = System.currentTimeMillis();
            String tokenData = com.google.firebase.messaging.a_2.a_3.a(token, timestamp, installationId);
            if (tokenData != null) {
                SharedPreferences prefs = store.a;
                android.content.SharedPreferences.Editor editor = prefs.edit();
                String tokenKey = com.google.firebase.messaging.a_2.a(subtype, authorizedEntity);
                editor.putString(tokenKey, tokenData);
                editor.commit();
            }
        }
        // The token is announced only when there was no previous token or its value differs, and
        // only for the default app; a repeated token sends nothing.
        if (previousToken == null || !token.equals(previousToken.a)) {
            AppInstance checkedApp = messaging.a;
            checkedApp.ensureActive();
            if ("[DEFAULT]".equals(checkedApp.name)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    StringBuilder message = android.support.v4.media.d_2.q("Invoking onNewToken for app: ");
                    AppInstance appToReport = messaging.a;
                    appToReport.ensureActive();
                    Log.d("FirebaseMessaging", message.append(appToReport.name).toString());
                }
                // Broadcasts under the NEW_TOKEN action with the token in the 'token' extra.
                android.content.Intent intent = new android.content.Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new TokenBroadcaster(messaging.c).send(intent);
            }
        }
        return Tasks.forResult(token);
    }

    /**
     * Forwards a finished task into the completion source from owner: success passes the result
     * and failure passes the exception. The try-set calls let the first completion win without
     * throwing on later ones.
     */
    @Override
    public Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.owner;
        AtomicBoolean atomic = (AtomicBoolean) this.payload;
        CancellationTokenSource cts = (CancellationTokenSource) this.extra;
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            taskCompletionSource.trySetException(task.getException());
        } else if (atomic.getAndSet(true)) {
            cts.cancel();
        }
        // Always returns a completed task with a null result, whatever the forwarded outcome.
        return Tasks.forResult((Object) null);
    }
}
