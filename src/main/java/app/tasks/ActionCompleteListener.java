/*
 * Listens for the end of a Play services Task<Void> and does nothing with it; the kind passed to
 * the constructor is kept in a public field that onComplete never reads.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of the in-app review flow started by TaskResultListener (kind 0 from the AI generate
 * result screen, 1 from the Save screen). The flow gives no result to act on, so nothing follows.
 */
public final class ActionCompleteListener implements OnCompleteListener<Void> {
    public final int kind;

    public ActionCompleteListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<Void> task) {
    }
}
