/*
 * Holds the server-issued id in a final string field set once by the constructor; nothing here
 * checks it for null.
 */
package models;

/**
 * An upload answer: the id the server gave the uploaded image. Later requests name the image by
 * this id.
 */
public final class UploadResult {

    public final String imageId;

    public UploadResult(String imageId) {
        this.imageId = imageId;
    }
}
