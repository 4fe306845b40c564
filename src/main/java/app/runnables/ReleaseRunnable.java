/*
 * Runs one of two deferred steps chosen by operation, with targetId as its int input: operation 0
 * reports a failed font retrieval using targetId as the reason code, and any other value releases
 * that target from a LocalStore.
 */
package app.runnables;

import java.util.Iterator;

import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.local.TargetData;
import com.google.firebase.firestore.model.DocumentKey;

import util.Toaster;

public final class ReleaseRunnable implements Runnable {
    public final int operation;
    public final Object owner;
    public final int targetId;

    /**
     * The constructor takes targetId first, unlike the field order.
     */
    public ReleaseRunnable(int targetId, int operation, Object owner) {
        this.operation = operation;
        this.owner = owner;
        this.targetId = targetId;
    }

    @Override
    public final void run() {
        switch (operation) {
            case 0:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) owner).onFontRetrievalFailed(targetId);
                return;
            default:
                LocalStore localStore = (LocalStore) owner;
                int i = targetId;
                // targetData is fetched before any map is changed because its field a is needed to
                // remove the k entry at the end.
                TargetData targetData = localStore.j.get(i);
                Toaster.checkState(targetData != null, "Tried to release nonexistent target: %s", i);
                // Drop the references held for every document of the released target.
                Iterator it = localStore.h.g(i).iterator();
                while (it.hasNext()) {
                    DocumentKey key = (DocumentKey) it.next();
                    localStore.a.h0().k(key);
                }
                // The target's own data is passed to o only after all of its document keys have
                // been handed to k.
                localStore.a.h0().o(targetData);
                localStore.j.remove(i);
                localStore.k.remove(targetData.a);
                return;
        }
    }
}
