/*
 * Serves as three unrelated callbacks, and its four constructor arguments take a different type
 * for each. The first is a first-result handler guarded by an atomic flag. The second is the
 * response handler for AI fill results, which merges each returned image with the source bitmaps,
 * adds the results to the activity and switches the screen to the results view. The third builds
 * and saves a batch of changes for a set of document keys. Each method casts the four fields to
 * the types it needs, so an instance only works for the callback it was built for.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.utils.MaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ai.BillingManager;
import app.aigenerate.adapters.AiFillAdapter;
import app.fonts.RecentStore;
import app.models.FillItem;
import models.ReplaceResult;
import app.models.PromptHistoryEntry;
import app.textedit.PromptHistorySheet;
import util.Toaster;
import v89.talrovan.magiceraser.R;

public final class TaskResultHandler implements com.android.volley.Response.Listener, ca.i_2, ca.j_2 {
    /**
     * These slots are untyped; what each one holds depends on which callback method is used.
     */
    public final Object owner;
    public final Object guard;
    public final Object completion;
    public final Object callback;

    public TaskResultHandler(Object owner, Object guard, Object completion, Object callback) {
        this.owner = owner;
        this.guard = guard;
        this.completion = completion;
        this.callback = callback;
    }

    @Override
    public final void a(u9.d_2 user) {
        v9.l_2 provider = (v9.l_2) this.owner;
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.guard;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.completion;
        ca.a_2 queue = (ca.a_2) this.callback;
        // compareAndSet lets exactly one call win: the first user completes the task. Every later
        // call wraps the provider and user in a DispatchRunnable and passes it to queue.b.
        if (atomicBoolean.compareAndSet(false, true)) {
            Toaster.checkState(!taskCompletionSource.getTask().isComplete(), "Already fulfilled first user task");
            taskCompletionSource.setResult(user);
        } else {
            queue.b(new app.runnables.DispatchRunnable(18, provider, user));
        }
    }

    @Override
    public final void onResponse(Object obj) {
        AIFillActivity activity = (AIFillActivity) this.owner;
        Bitmap bitmap = (Bitmap) this.guard;
        Bitmap bitmap2 = (Bitmap) this.completion;
        Bitmap bitmap3 = (Bitmap) this.callback;
        ReplaceResult fillResult = (ReplaceResult) obj;
        // An empty image list only hides the loader and shows a connection error; the screen
        // otherwise stays as it was.
        if (fillResult.images.isEmpty()) {
            activity.hideLoading();
            Toaster.showToast(R.string.connection_error);
            return;
        }

        activity.toolbar.setVisibility(View.GONE);
        activity.nextText.setVisibility(View.GONE);
        activity.promptLayout.setVisibility(View.INVISIBLE);
        // Only a non-empty prompt is saved, stamped with the current local time. The history
        // sheet's items are then reloaded from the store so they match what was saved.
        if (!activity.promptEditText.getText().toString().isEmpty()) {
            RecentStore.addRecent(activity, new PromptHistoryEntry(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), activity.promptEditText.getText().toString()));
            activity.historyList = RecentStore.getRecent(activity);
            PromptHistorySheet sheet = activity.historyHelper;
            sheet.items = activity.historyList;
            // When the adapter is null, the sheet still takes the new list but nothing is
            // notified.
            if (sheet.adapter != null) {
                sheet.adapter.notifyDataSetChanged();
            }

            activity.historyButton.setAlpha(1.0f);
        }

        ArrayList<FillItem> arrayList = new ArrayList<>();
        for (int i = 0; i < fillResult.images.size(); i++) {
            // Each returned image is merged with the first two bitmaps into a result bitmap. The
            // third bitmap and the raw image are stored in the item beside it.
            Bitmap a2 = MaskUtil.combineOriginalAndFilled(bitmap, bitmap2, fillResult.images.get(i));
            arrayList.add(new FillItem(bitmap3, fillResult.images.get(i), a2));
        }

        activity.results.addAll(arrayList);
        AiFillAdapter resultAdapter = activity.resultAdapter;
        // The list holds at least one item here because of the empty check above. Selection moves
        // to wherever the first new item sits in the adapter's items; indexOf gives -1 if that
        // list does not contain it.
        FillItem fillItem = arrayList.get(0);
        resultAdapter.selectedPosition = resultAdapter.items.indexOf(fillItem);
        resultAdapter.notifyDataSetChanged();
        activity.resultAdapter.notifyDataSetChanged();
        activity.hideLoading();
        activity.resultPreview.setImageBitmap(arrayList.get(0).resultBitmap);
        activity.canvas.setTouchable(false);
        activity.resultsLayout.setVisibility(View.VISIBLE);
        activity.resultPreview.setVisibility(View.VISIBLE);
        activity.removeText.setVisibility(View.GONE);
        activity.controlsLayout.setVisibility(View.GONE);
        String subscription = BillingManager.getInstance().subscriptionStatus.getValue();
        // Secure window flag (no screenshots) for users without a subscription
        if ("no_subscription".equals(subscription) || "unknown_subscription".equals(subscription)) {
            activity.getWindow().setFlags(8192, 8192);
        }
    }

    @Override
    public final Object get() {
        x9.l_2 store = (x9.l_2) this.owner;
        Set keys = (Set) this.guard;
        List mutations = (List) this.completion;
        k8.j_2 timestamp = (k8.j_2) this.callback;
        // Fetches the documents for all keys. Keys whose b value passes the v.f.b check against 1
        // are recorded, so their masks can be dropped later.
        Map documents = store.e.b(keys);
        HashSet invalidKeys = new HashSet<>();
        for (Map.Entry entry : (Set<Map.Entry>) documents.entrySet()) {
            if (v.f.b(((y9.l_2) entry.getValue()).b, 1)) {
                invalidKeys.add((y9.i_2) entry.getKey());
            }
        }

        x9.j_2 localDocuments = store.f;
        HashMap<y9.i_2, z9.j_2> overlays = new HashMap<>();
        localDocuments.d(overlays, documents.keySet());
        HashMap views = localDocuments.a(documents, overlays, new HashSet<>());
        ArrayList baseMutations = new ArrayList<>();
        // For each mutation, every transform whose b.b returns a non-null value for the field's
        // existing value is collected into one object. A mutation where no transform does so adds
        // no base mutation.
        for (z9.f mutation : (List<z9.f>) mutations) {
            y9.g_2 baseDocument = ((x9.z) views.get(mutation.a)).a;
            y9.m_2 baseObject = null;
            for (z9.e_2 transform : mutation.c) {
                lb.u_2 existingValue = baseDocument.e(transform.a);
                lb.u_2 coercedValue = transform.b.b(existingValue);
                if (coercedValue != null) {
                    if (baseObject == null) {
                        baseObject = new y9.m_2();
                    }

                    baseObject.h(transform.a, coercedValue);
                }
            }

            if (baseObject != null) {
                baseMutations.add(new z9.k_2(mutation.a, baseObject, y9.m_2.c(baseObject.b().A()), new z9.l_2(null, Boolean.TRUE)));
            }
        }

        // The batch is built from the timestamp, the base mutations and the original mutations, in
        // that order.
        z9.g_2 batch = store.c.a(timestamp, baseMutations, mutations);
        HashMap overlayMutations = new HashMap<>();
        for (y9.i_2 key : (HashSet<y9.i_2>) batch.b()) {
            y9.l_2 document = (y9.l_2) ((x9.z) views.get(key)).a;
            z9.d_2 mask = batch.a(document, ((x9.z) views.get(key)).b);
            // Keys recorded at the start get a null mask before their overlay is built.
            if (invalidKeys.contains(key)) {
                mask = null;
            }

            z9.f overlay = z9.f.c(document, mask);
            if (overlay != null) {
                overlayMutations.put(key, overlay);
            }

            // Documents that pass the same check against 1 get j(y9.p_2.b), and only after their
            // overlay has been computed.
            if (v.f.b(document.b, 1)) {
                document.j(y9.p_2.b);
            }
        }

        // The overlays are written under the batch's a value, and the result pairs that same value
        // with the views.
        store.d.a(batch.a, overlayMutations);
        return x9.i_2.a(batch.a, views);
    }
}
