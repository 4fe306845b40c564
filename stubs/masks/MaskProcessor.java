// Stands in for an unidentified library value.
package masks;

public interface MaskProcessor {
}
