// Stand-in for Play Billing's acknowledgement task (not served): acknowledges the purchase with
// the given token and reports OK to the listener on the callback thread.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.concurrent.Callable;

import params.AcknowledgeParams;

public class BillingTask implements Callable<Object> {

    private final BillingConnection client;
    private final AcknowledgeParams params;
    private final AcknowledgeListener listener;

    public BillingTask(BillingConnection client, AcknowledgeParams params, AcknowledgeListener listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        client.acknowledge(params.purchaseToken);
        // Always OK, even if no purchase has the token; Play Billing passes on the service's own
        // answer.
        client.getCallbackHandler().post(() -> listener.acknowledgePurchase(new BillingResult(0, "")));
        return null;
    }
}
