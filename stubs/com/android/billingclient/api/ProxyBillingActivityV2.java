// Stands in for Play Billing's ProxyBillingActivityV2: K and L receive the alternative-billing and external-offer results.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver K;
    public ResultReceiver L;
}
