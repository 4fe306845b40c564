/*
 * Forwards observed billing values to BillingActivity, with the type chosen at construction
 * deciding how each value is read. Type 0 treats the value as SubscriptionDetails and applies it
 * only when non-null. Any other type treats it as a String status and passes it on unchecked, null
 * included.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import com.talrovan.magiceraser.activities.BillingActivity;

import billing.SubscriptionDetails;

public final class BillingObserver implements Observer {

    public final BillingActivity activity;
    public final int type;

    public BillingObserver(BillingActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onChanged(Object result) {
        switch (type) {
            case 0:
                // A value of another class here throws ClassCastException, so each instance must
                // observe a source whose values match its type.
                SubscriptionDetails details = (SubscriptionDetails) result;
                int planNone = BillingActivity.planNone;
                if (details != null) {
                    this.activity.applySubscriptionOptions(details);
                }
                break;
            default:
                String status = (String) result;
                int defaultIndex = BillingActivity.planNone;
                this.activity.updateSubscriptionUi(status);
                break;
        }
    }
}
