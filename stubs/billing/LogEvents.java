// Stand-in for Play Billing's log-event factory (not served).
package billing;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzga;

public final class LogEvents {

    public static zzga create(int reason, int operation, BillingResult result) {
        return new zzga(reason, operation, result);
    }
}
