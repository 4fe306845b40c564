/*
 * Immutable gallery entry: the picture's content Uri, plus the id and name of the album (bucket)
 * it belongs to.
 */
package models;

import android.net.Uri;

/**
 * One picture of the device's gallery, with the album (bucket) it belongs to.
 */
public final class ImageItem {

    public final Uri uri;
    public final long bucketId;
    public final String bucketName;

    public ImageItem(Uri uri, long bucketId, String bucketName) {
        this.uri = uri;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
    }
}
