// Stand-in for Play Billing's BillingResult (com.android.billingclient:billing, not served): a
// response code (a; 0 OK, 1 user cancelled, -1 service disconnected, ...) and a debug message (b).
package com.android.billingclient.api;

public final class BillingResult {

    public final int a;
    public final String b;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    public int getResponseCode() {
        return a;
    }

    public String getDebugMessage() {
        return b;
    }
}
