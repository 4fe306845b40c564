/*
 * A single listener class serves three BGCutoutActivity controls, chosen by the mode passed to the
 * constructor. Mode 0 redoes the last undone mask edit, 1 runs the Next step, and any other value
 * switches the brush to REMOVE. Redo moves a snapshot from the redo stack to the undo stack and
 * refreshes the canvas, the buttons and the Next text. The Next step starts two background tasks,
 * plus a third task that is handed both of their futures and a main-thread Handler.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.views.editbackground.BGCutoutCanvas;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.models.MaskSnapshot;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BGCutoutToolClickListener implements View.OnClickListener {
    public final int mode;
    public final BGCutoutActivity activity;

    public BGCutoutToolClickListener(BGCutoutActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int selectedMode = this.mode;
        BGCutoutActivity bGCutoutActivity = this.activity;
        switch (selectedMode) {
            case 0:
                bGCutoutActivity.getClass();
                FirebaseAnalytics.getInstance(bGCutoutActivity).a(null, "remove_bg_forward_click");
                // With an empty redo stack the click changes nothing.
                boolean hasRedo = bGCutoutActivity.history.redoStack.size() > 0;
                if (hasRedo) {
                    // Move the next redo snapshot back onto the undo stack and show it
                    MaskSnapshot maskSnapshot = (MaskSnapshot) bGCutoutActivity.history.redoStack.pollFirst();
                    bGCutoutActivity.history.undoStack.add(maskSnapshot);
                    bGCutoutActivity.canvas.setMaskBitmap(Bitmap.createBitmap(maskSnapshot.mask));
                    bGCutoutActivity.canvas.invalidate();
                    bGCutoutActivity.updateButtonStates();
                    // Next is hidden again if the redone mask matches the starting mask.
                    bGCutoutActivity.nextText.setVisibility(maskSnapshot.mask.sameAs(bGCutoutActivity.initialMask) ? View.GONE : View.VISIBLE);
                    return;
                }
                return;
            case 1:
                bGCutoutActivity.getClass();
                FirebaseAnalytics.getInstance(bGCutoutActivity).a(null, "remove_bg_next_click");
                // With two threads both submitted tasks run at once, and the TaskRunnable waits in
                // the queue until one of them frees a thread. shutdown still lets all three queued
                // tasks complete but refuses any new ones.
                ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(2);
                Handler handler = new Handler(Looper.getMainLooper());
                Future submit = newFixedThreadPool.submit(new BGCutoutForegroundTask(bGCutoutActivity, 0));
                Future submit2 = newFixedThreadPool.submit(new CallableTask(bGCutoutActivity, 0));
                newFixedThreadPool.execute(new TaskRunnable(bGCutoutActivity, submit, submit2, handler, 0));
                newFixedThreadPool.shutdown();
                return;
            default:
                bGCutoutActivity.getClass();
                FirebaseAnalytics.getInstance(bGCutoutActivity).a(null, "remove_bg_remove_click");
                bGCutoutActivity.applyMode(BGCutoutCanvas.BrushMode.REMOVE);
                return;
        }
    }
}
