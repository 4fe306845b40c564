// Stands in for an unidentified library value.
package steps;

public interface ProcessingStep {
}
