package app.ai;

/**
 * The one subscription check of the app.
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
        String status = BillingManager.getInstance().subscriptionStatus.getValue();
        return "basic_subscription".equals(status)
                || "cancelled_subscription".equals(status)
                || "lifetime_subscription".equals(status);
    }
}
