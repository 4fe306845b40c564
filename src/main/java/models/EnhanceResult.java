/*
 * Holder of the enhanced image's encoded bytes; the array is held by reference, not copied.
 */
package models;

/**
 * The enhance answer: the encoded bytes of the upscaled image, kept as they came.
 */
public final class EnhanceResult {

    public final byte[] image;

    public EnhanceResult(byte[] image) {
        this.image = image;
    }
}
