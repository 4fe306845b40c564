/*
 * Static premium check that reads BillingManager's current subscriptionStatus value.
 */
package app.ai;

/**
 * The premium check the screens call by name. Other places compare BillingManager's status with
 * "no_subscription" and "unknown_subscription" themselves; there a null status counts as
 * subscribed, here as free.
 */
public final class UserStatus {
    private UserStatus() {
    }

    /**
     * True while BillingManager's status is a paid one: an active subscription, a cancelled one
     * that is still running, or the lifetime purchase. "no_subscription" and
     * "unknown_subscription" are free.
     */
    public static boolean isPremium() {
        // The value is read at call time and not observed, so callers must call again after a
        // status change. Any status not listed, or null, gives false.
        String status = BillingManager.getInstance().subscriptionStatus.getValue();
        return "basic_subscription".equals(status)
                || "cancelled_subscription".equals(status)
                || "lifetime_subscription".equals(status);
    }
}
