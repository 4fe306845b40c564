// Stands in for an unidentified library value.
package images;

public interface ImageInput {
}
