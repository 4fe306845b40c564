/*
 * Reads image rows from a MediaStore cursor and holds static, process-wide collections of images,
 * selections, albums and per-bucket image lists. A ReentrantLock is exposed so callers can
 * coordinate access to these shared collections, though nothing here acquires it.
 */
package app.fonts;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import models.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class ImageQueries {
    public static final ReentrantLock lock = new ReentrantLock();

    public static ArrayList<ImageItem> images = new ArrayList<>();

    public static ArrayList<Long> selectedImages = new ArrayList<>();
    public static LinkedHashMap<Long, String> albumsById = new LinkedHashMap<>();
    /**
     * Declared as HashMap but created as LinkedHashMap, so iteration follows the order buckets
     * were inserted.
     */
    public static HashMap<Long, List<ImageItem>> imagesByBucket = new LinkedHashMap<>();

    /**
     * Consumes the cursor from its current position to the end and closes it, so the caller must
     * not use it afterwards. Missing columns throw IllegalArgumentException before any row is
     * read.
     */
    public static ArrayList<ImageItem> readImages(Cursor cursor) {
        final int ID_INDEX = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
        final int NAME_INDEX = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
        final int BUCKET_ID_INDEX = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
        final int BUCKET_NAME_INDEX = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        final ArrayList<ImageItem> imageItems = new ArrayList<>();

        while (cursor.moveToNext()) {
            final long id = cursor.getLong(ID_INDEX);
            final String name = cursor.getString(NAME_INDEX);
            final long bucketId  = cursor.getInt(BUCKET_ID_INDEX);
            final String bucketName = cursor.getString(BUCKET_NAME_INDEX);

            // Builds each item's content URI from the row id, for example id 42 gives the external
            // images URI with "/42" appended.
            final Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

            imageItems.add(new ImageItem(uri, bucketId, bucketName));
        }

        cursor.close();

        return imageItems;
    }


    /**
     * Returns the stored list itself, so changes to it show up in the map. An unknown bucket gets
     * a fresh empty list that is not stored.
     */
    public static List<ImageItem> getImagesForBucket(long bucketId) {
        List<ImageItem> output;

        if (imagesByBucket.containsKey(bucketId)) {
            output = imagesByBucket.get(bucketId);
        } else {
            output = new ArrayList<>();
        }
        return output;
    }

}
