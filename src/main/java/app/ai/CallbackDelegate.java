/*
 * Two-slot adapter whose meaning depends on which interface method is called; each method casts
 * first and second to the types it expects. onErrorResponse maps image-generation failures to
 * AIFillErrorType, handle fans one value out to two handlers, and onPurchasesLoaded looks for a
 * lifetime purchase before querying subscriptions. execute loads stored events, get applies an
 * acknowledged write batch to the local documents, and then records the outcome of a remote config
 * fetch. A constructor pairing that does not match the method later triggered fails with
 * ClassCastException.
 */
package app.ai;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.fonts.RatingPrefs;

import billing.BillingConnection;
import billing.PurchaseQuery;
import billing.PurchasesListener;
import collection.KeyedMap;
import configfetch.FetchThrottledException;
import deferred.DeferredValue;
import deferred.ValueProvider;
import document.DocumentKey;
import document.MutableDocument;
import document.SnapshotVersion;
import app.enums.IntEnums;
import local.LocalDocuments;
import local.WatchChangeApplier;
import model.AIFillErrorType;
import mutation.Mutation;
import mutation.MutationBatch;
import mutation.MutationResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import persistence.EventUploader;
import remote.WatchChangeBatch;
import supply.RolloutListener;
import sync.SyncGuard;
import transport.EventKeyRef;
import util.Toaster;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class CallbackDelegate implements Response.ErrorListener, PurchasesListener, SyncGuard.SyncCallback, DeferredValue.ValueHandler, RolloutListener, Continuation
{
    /**
     * Cast differently per callback: ImagenService, BillingManager, EventUploader,
     * WatchChangeApplier, the fetch handler, or a ValueHandler.
     */
    public final Object first;
    public final Object second;

    public CallbackDelegate(Object obj, Object obj2)
    {
        first = obj;
        second = obj2;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError)
    {
        ImagenService service = (ImagenService)first;
        ImagenService.GenerateCallback callback = (ImagenService.GenerateCallback)second;
        service.getClass();
        AIFillErrorType aiFillErrorType = AIFillErrorType.UNKNOWN_ERROR;
        NetworkResponse response = volleyError.networkResponse;
        if (response != null) {
            int i = response.statusCode;
            // Status 460 maps to NON_SAFE_PROMPT and 461 to NON_SAFE_IMAGE; any other status, or
            // no network response at all such as after a timeout, stays UNKNOWN_ERROR.
            if (i == 460) {
                aiFillErrorType = AIFillErrorType.NON_SAFE_PROMPT;
            } else if (i == 461) {
                aiFillErrorType = AIFillErrorType.NON_SAFE_IMAGE;
            }
        }
        callback.onError(aiFillErrorType);
    }

    @Override
    public final void handle(ValueProvider provider)
    {
        DeferredValue.ValueHandler firstHandler = (DeferredValue.ValueHandler)first;
        DeferredValue.ValueHandler secondHandler = (DeferredValue.ValueHandler)second;
        // The first handler runs before the second, and both get the same provider.
        firstHandler.handle(provider);
        secondHandler.handle(provider);
    }

    @Override
    public final void onPurchasesLoaded(List list)
    {
        BillingManager BillingManager = (BillingManager)first;
        PurchasesListener listener = (PurchasesListener)second;
        BillingManager BillingManager1 = BillingManager.instance;
        BillingManager.getClass();
        Iterator iterator = list.iterator();
        while (iterator.hasNext())
        {
            Purchase purchase = (Purchase)iterator.next();
            boolean flag = false;
            // A purchaseState of 4 yields 2 and any other value yields 1, with a missing key
            // counting as 1; only purchases yielding 1 are scanned for the lifetime product.
            if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1)
            {
                Iterator iterator1 = purchase.a().iterator();
                while (iterator1.hasNext()) 
                {
                    if (((String)iterator1.next()).equals("lifetime_subscription"))
                    {
                        // A lifetime purchase posts the status, saves it to preferences and sets
                        // the analytics user property, then ends the scan and skips the
                        // subscription query.
                        BillingManager.subscriptionStatus.postValue("lifetime_subscription");
                        RatingPrefs.getInstance().prefs.edit().putString("subscription_status", "lifetime_subscription").apply();
                        FirebaseAnalytics.getInstance(Toaster.getAppContext()).a.zzb("is_subscribed", "yes");
                        // A missing "acknowledged" key counts as acknowledged, so handlePurchase
                        // runs only when the flag is explicitly false.
                        if (!purchase.c.optBoolean("acknowledged", true))
                        {
                            BillingManager.handlePurchase(purchase);
                        }
                        flag = true;
                        break;
                    }
                }

                if (flag)
                {
                    return;
                }
            }
        }

        // Reached when no lifetime purchase is found, including for an empty list; subscription
        // purchases are then queried and delivered to the listener held in second.
        BillingConnection client = BillingManager.billingClient;
        PurchaseQuery.Builder builder = new PurchaseQuery.Builder();
        builder.productType = "subs";
        client.queryPurchases(new PurchaseQuery(builder), listener);
    }

    @Override
    public final Object execute()
    {
        EventUploader uploader = (EventUploader)first;
        EventKeyRef eventKey = (EventKeyRef)second;
        // The caller of execute receives whatever the event store returns for this key.
        return uploader.eventStore.loadEvents(eventKey);
    }

    @Override
    public final Object get()
    {
        WatchChangeApplier watcher = (WatchChangeApplier) first;
        WatchChangeBatch batch = (WatchChangeBatch) second;

        watcher.getClass();
        MutationBatch batchToApply = (MutationBatch) batch.batch;
        // The batch is acknowledged in the mutation queue with its stream token before any remote
        // document is updated.
        watcher.mutationQueue.acknowledgeBatch(batchToApply, (com.google.protobuf.k_2) batch.streamToken);
        MutationBatch mutationBatch = (MutationBatch) batch.batch;

        for (DocumentKey key : mutationBatch.getKeys())
        {
            MutableDocument document = watcher.remoteDocuments.get(key);
            KeyedMap docVersions = (KeyedMap) batch.docVersions;
            SnapshotVersion snapshotVersion = (SnapshotVersion) docVersions.get(key);
            // Every key written by the batch must have a version in docVersions, otherwise
            // checkState fails.
            Toaster.checkState(snapshotVersion != null, "docVersions should contain every doc in the write.");
            // Only documents whose cached version is older than the acknowledged one get the
            // results applied; an equal or newer cached version is left as is.
            if (document.version.compareTo(snapshotVersion) < 0)
            {
                int size = mutationBatch.mutations.size();
                List results = (List) batch.mutationResults;
                int resultSize = results.size();

                // Ensure mutations and results are paired correct-ish.
                Toaster.checkState(resultSize == size, "Mismatch between mutations length (%d) and results length (%d)", size, resultSize);

                // Mutations and results pair by index, and only mutations on this document's key
                // are applied; with mutations for keys A, B, A, document A gets results 0 and 2.
                for (int j = 0; j < size; j++)
                {
                    Mutation mutation = (Mutation) mutationBatch.mutations.get(j);
                    if (mutation.key.equals(document.key))
                    {
                        mutation.applyToRemoteDocument(document, (MutationResult) results.get(j));
                    }
                }
                // Documents whose type matches 1 are not added back to the remote cache with the
                // commit version.
                if (!IntEnums.matches(document.documentType, 1))
                {
                    watcher.remoteDocuments.add(document, (SnapshotVersion) batch.commitVersion);
                }
            }
        }

        // The applied batch is removed, the queue is checked, and the overlays for its batch id
        // are dropped before overlays are recalculated.
        watcher.mutationQueue.removeMutationBatch(mutationBatch);
        watcher.mutationQueue.performConsistencyCheck();
        watcher.overlayCache.removeOverlaysForBatchId(((MutationBatch) batch.batch).batchId);

        LocalDocuments queue = watcher.localDocuments;
        HashSet changedKeys = new HashSet();
        // Only keys whose results carry transform results are recalculated; a batch with no
        // transforms passes an empty set.
        for (int resultIndex = 0; resultIndex < ((List) batch.mutationResults).size(); resultIndex++) {
            if (!((MutationResult) ((List) batch.mutationResults).get(resultIndex)).transformResults.isEmpty()) {
                changedKeys.add(((MutationBatch) batch.batch).mutations.get(resultIndex).key);
            }
        }
        queue.recalculateOverlays(queue.remoteDocumentCache.getAll(changedKeys));

        // Returns the local view of every key in the acknowledged batch.
        return watcher.localDocuments.getDocuments(batchToApply.getKeys());
    }

    @Override
    public final Object then(Task task)
    {
        com.google.firebase.remoteconfig.internal.b_2 fetchHandler = (com.google.firebase.remoteconfig.internal.b_2)first;
        Date date = (Date)second;
        int[] backoffDurations = com.google.firebase.remoteconfig.internal.b_2.k;
        fetchHandler.getClass();
        // Success stores status -1 and the given date in milliseconds as the last fetch time; a
        // throttled failure stores 2 and any other failure 1, without touching the time. A failed
        // task with no exception writes nothing.
        if (task.isSuccessful())
        {
            com.google.firebase.remoteconfig.internal.c_2 metadata = fetchHandler.h;
            // Each preferences write holds the metadata's lock object.
            synchronized (metadata.b)
            {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else
        {
            Exception exception = task.getException();
            if (exception != null)
            {
                if (exception instanceof FetchThrottledException)
                {
                    com.google.firebase.remoteconfig.internal.c_2 throttledMetadata = fetchHandler.h;
                    synchronized (throttledMetadata.b)
                    {
                        throttledMetadata.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else
                {
                    com.google.firebase.remoteconfig.internal.c_2 failedMetadata = fetchHandler.h;
                    synchronized (failedMetadata.b)
                    {
                        failedMetadata.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // The task is returned unchanged, so the next step in the chain sees the original outcome.
        return task;
    }
}
