/*
 * Immutable, and equals is not overridden, so two Resolutions with the same label are still
 * different objects.
 */
package app.models;

/**
 * One output size of AI generate, such as "1024x1024": the label is shown, sent and saved as the
 * choice. pro marks a size that needs a subscription.
 */
public final class Resolution {

    public final String label;
    public final boolean pro;

    public Resolution(String label, boolean pro) {
        this.label = label;
        this.pro = pro;
    }
}
