package models;

/**
 * An upload answer: the id the server gave the uploaded image. Later requests name the image by
 * this id.
 */
public final class BGCutoutResult {

    public final String imageId;

    public BGCutoutResult(String imageId) {
        this.imageId = imageId;
    }
}
