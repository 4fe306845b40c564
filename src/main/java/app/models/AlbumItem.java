/*
 * Immutable album row: coverUrl is null for an empty album, and id -1 is the all-images album that
 * UiDispatch kind 12 builds.
 */
package app.models;

import android.net.Uri;

/**
 * One album (media bucket) of the gallery: its id, name, cover picture and number of pictures.
 */
public final class AlbumItem {

    public final long id;
    public final String name;
    public final Uri coverUrl;
    public final int count;

    public AlbumItem(long id, String name, Uri coverUrl, int count) {
        this.id = id;
        this.name = name;
        this.coverUrl = coverUrl;
        this.count = count;
    }
}
