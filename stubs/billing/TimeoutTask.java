// Stand-in for Play Billing's timeout handler of an acknowledgement (not served).
package billing;

import com.android.billingclient.api.BillingResult;

public class TimeoutTask implements Runnable {

    private final AcknowledgeListener listener;

    public TimeoutTask(BillingConnection client, AcknowledgeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.acknowledgePurchase(new BillingResult(-3, "Timeout communicating with service."));
    }
}
