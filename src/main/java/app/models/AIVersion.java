/*
 * Immutable, and equals is not overridden, so two versions with the same name are still different
 * objects.
 */
package app.models;

/**
 * One model version of AI generate, such as "SDXL": the name is shown, sent and saved as the
 * choice.
 */
public final class AIVersion {

    public final String name;

    public AIVersion(String name) {
        this.name = name;
    }
}
