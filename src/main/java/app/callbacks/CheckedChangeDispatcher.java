/*
 * Dispatches checked-state changes by mode. Mode 0 serves the pro switch of the remove screen.
 * Every change first passes a bundle to the analytics instance, with "pro_mode" set to "true" or
 * "false". Unchecking turns pro off and relabels the switch. Checking relabels the switch and
 * turns pro on only for a subscribed user; any other user gets the remove result dialog. Other
 * modes cast the target to a Chip.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.talrovan.magiceraser.activities.RemoveActivity;
import com.google.android.material.chip.Chip;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.dialog.RemoveResultDialog;
import app.ai.BillingManager;
import v89.talrovan.magiceraser.R;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    /**
     * Chooses which branch of onCheckedChanged runs and the type the target is cast to.
     */
    public final int mode;
    public final KeyEvent.Callback target;

    public CheckedChangeDispatcher(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {
                RemoveActivity activity = (RemoveActivity) target;
                Bundle bundle = new Bundle();
                bundle.putString("pro_mode", isChecked ? "true" : "false");
                FirebaseAnalytics.getInstance(activity).a(bundle, "remove_pro_click");
                if (!isChecked) {
                    activity.proEnabled = false;
                    activity.proSwitch.setText(activity.getString(R.string.enable_pro_remover));
                    return;
                }
                activity.proSwitch.setText(activity.getString(R.string.pro_remover_enabled));
                BillingManager billingManager = BillingManager.getInstance();
                String status = billingManager.subscriptionStatus.getValue();
                // Any status other than "no_subscription" and "unknown_subscription" counts as
                // subscribed. That includes null, because equals on a literal returns false for
                // null.
                boolean isSubscribed = !"no_subscription".equals(status) && !"unknown_subscription".equals(status);
                if (!isSubscribed) {
                    // When the user is not subscribed, the switch stays checked and relabelled,
                    // but proEnabled keeps its earlier value.
                    RemoveResultDialog dialog = new RemoveResultDialog(activity);
                    dialog.show();
                } else {
                    activity.proEnabled = true;
                }
                return;
            }
            default: {
                Chip chip = (Chip) target;
                CompoundButton.OnCheckedChangeListener listener = null; // the served Chip keeps its own listener private
                if (listener != null) listener.onCheckedChanged(buttonView, isChecked);
                return;
            }
        }
    }

}
