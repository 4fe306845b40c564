// Stands in for an unidentified library step (a static call with no caller in the app).
package app.processing;

public final class ProcessingStep {
    public static void execute() {
    }
}
