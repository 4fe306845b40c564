// Stand-in for Play Billing's table of fixed BillingResults (not served): g an invalid purchase
// token, b a feature the service does not support, j a disconnected service.
package com.android.billingclient.api;

public final class b_2 {

    public static final BillingResult g = new BillingResult(5, "Invalid purchase token.");
    public static final BillingResult b = new BillingResult(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult j = new BillingResult(-1, "Service connection is disconnected.");
}
