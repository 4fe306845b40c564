/*
 * A click handler that only reads the DEFAULT_MODE field of one of two activity classes, chosen by
 * action, and then returns without touching the clicked view.
 */
package app.callbacks;

import android.view.View;

import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.talrovan.magiceraser.activities.AIGenerateResultActivity;

// Click listener that performs no action.
public final class AIGenerateNoopClickListener implements View.OnClickListener {
    public final int action;

    public AIGenerateNoopClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 reads AIGenerateActivity's field, and any other value, such as 1 or -1, reads
        // AIGenerateResultActivity's.
        switch (action) {
            case 0: {
                int mode = AIGenerateActivity.DEFAULT_MODE;
                return;
            }
            default: {
                int mode = AIGenerateResultActivity.DEFAULT_MODE;
                return;
            }
        }
    }
}
