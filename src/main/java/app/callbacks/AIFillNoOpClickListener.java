/*
 * Click listener whose onClick reads AIFillActivity.DEFAULT_INDEX into a local and starts nothing
 * else.
 */
package app.callbacks;

import android.view.View;

import com.talrovan.magiceraser.activities.AIFillActivity;

public final class AIFillNoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = AIFillActivity.DEFAULT_INDEX;
    }
}
