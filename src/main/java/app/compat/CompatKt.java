/*
 * Static pass-throughs to Android job scheduling and broadcast receiver APIs.
 */
package app.compat;

import android.app.job.JobInfo;
import android.content.Context;
import android.content.IntentFilter;

public final class CompatKt {
    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }

    public static void registerBillingReceiver(Context context, y2.a0_2 billingReceiver, IntentFilter intentFilter, int i) {
        // Only broadcasters holding the Play Billing permission can reach the receiver; i is
        // passed through as the registration flags.
        context.registerReceiver(billingReceiver, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, i);
    }
}
