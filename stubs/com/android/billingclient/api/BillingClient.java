// Stands in for Play Billing's BillingClient (only its response codes are used here).
package com.android.billingclient.api;

public abstract class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
    }
}
