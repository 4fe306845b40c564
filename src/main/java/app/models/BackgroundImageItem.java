/*
 * Immutable picker entry: the two-string constructor, for templates and sentinels, leaves
 * customUri null, while the Uri constructor sets id to BG_IMAGE_CUSTOM and imageUrl to null.
 */
package app.models;

import android.net.Uri;

/**
 * One entry of the background picker. id is the thumbnail url, or one of the sentinels
 * "BG_IMAGE_NONE", "BG_IMAGE_UPLOAD" and "BG_IMAGE_CUSTOM" (a picture the user chose, kept in
 * customUri). imageUrl is the full-size picture of a template.
 */
public final class BackgroundImageItem {

    public final String id;
    public final String imageUrl;
    public final Uri customUri;

    public BackgroundImageItem(String id, String imageUrl) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.customUri = null;
    }

    public BackgroundImageItem(Uri customUri) {
        this.id = "BG_IMAGE_CUSTOM";
        this.imageUrl = null;
        this.customUri = customUri;
    }
}
