/*
 * Follows a pick from Home's quick row through GalleryActivity and back. MediaRows answers the
 * gallery's MediaStore query with two pictures in two albums. tap() sends real touches to the
 * grid, and returnToHome() hands the gallery's result back to Home and returns the editor intent
 * Home starts. Tile 0 opens the camera and tile 1 the system picker; later tiles are pictures. The
 * camera, picker, album filter, unwritable cache and large-picture quality dialog are covered in
 * turn.
 */
package com.talrovan.magiceraser.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;


import com.talrovan.magiceraser.StandIn;
import com.talrovan.magiceraser.activities.EnhanceActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;

import app.fonts.RatingPrefs;
import app.ui.dialog.QualityDialog;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import v89.talrovan.magiceraser.R;

/** J4: Home's quick row opens the gallery, whose pick goes back to Home and on to the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /** Two pictures in two albums, newest first, as MediaStore answers the gallery's query. */
    public static class MediaRows extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the gallery's query asks for four columns; any other projection gets null.
            if (projection.length != 4) {
                return null; // Glide's thumbnail look-ups
            }
            // Rows follow the projection's column order: id, name, album id, album name. Ids 12
            // and 11 are in albums 2 and 1.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{12L, "b.jpg", 2, "Screenshots"});
            cursor.addRow(new Object[]{11L, "a.jpg", 1, "Camera"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Sends a down/up pair 50 ms apart at the tile's centre, so the tap goes through the grid's
     * touch handling and not through a click on the tile view.
     */
    private static void tap(GalleryActivity gallery, int position) {
        View tile = gallery.gridLayoutManager.findViewByPosition(position);
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        gallery.galleryView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        gallery.galleryView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private GalleryActivity openGallery(int quickRowButton) {
        home.findViewById(quickRowButton).performClick();
        return (GalleryActivity) StandIn.openNext(home);
    }

    /** The gallery's answer handed back to Home, as Android returns it. */
    private Intent returnToHome(GalleryActivity gallery) {
        // The gallery must have finished with RESULT_OK before its result is passed on.
        ShadowActivity shadow = shadowOf(gallery);
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Home's pending request is answered with the gallery's result intent, as Android would do
        // on return.
        shadowOf(home).receiveResult(shadowOf(home).peekNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadow.getResultIntent());
        return StandIn.nextScreen(home);
    }

    @Test
    public void gridListsMediaStoreAlbumsAndAPickedImageOpensTheEditor() {
        // Registered under the MediaStore authority before the gallery opens, so its first query
        // finds the two rows.
        Robolectric.buildContentProvider(MediaRows.class).create(MediaStore.AUTHORITY);
        GalleryActivity gallery = openGallery(R.id.ll_enhance);
        // Four items are the camera tile, the picker tile and two pictures. Three album entries
        // are the two albums plus one more.
        StandIn.idleUntil(() -> gallery.imageAdapter.getItemCount() == 4);
        assertEquals(3, gallery.albumAdapter.getCount());

        // Entry 2 is album 1 ("Camera"): one picture remains, the grid shows 3 items, and the
        // album id is remembered.
        gallery.albumsListView.performItemClick(null, 2, gallery.albumAdapter.getItemId(2));
        assertEquals(3, gallery.imageAdapter.getItemCount());
        assertEquals(1L, RatingPrefs.getInstance().prefs.getLong("opened_bucket_id", -1));
        StandIn.idleUntil(() -> gallery.gridLayoutManager.findViewByPosition(2) != null);

        // Tile 1 opens the system picker for any image type.
        tap(gallery, 1);
        Intent picker = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        // Both the camera feature and a resolvable capture intent are set up before tile 0 is
        // tapped.
        shadowOf(gallery.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        StandIn.resolvable(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        tap(gallery, 0);
        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(gallery.cameraUri, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // Cancelling the camera leaves no .jpg behind in the cache.
        assertEquals(0, gallery.getCacheDir().list((dir, name) -> name.endsWith(".jpg")).length);

        // Tile 2 is now a.jpg, id 11, so Home gets the MediaStore URI ending in 11.
        tap(gallery, 2);
        Intent editor = returnToHome(gallery);
        assertEquals(EnhanceActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Uri.parse("content://media/external/images/media/11"), editor.getParcelableExtra("data"));
    }

    @Test
    public void cameraWhenNoCacheFileCanBeMadeIsTold() throws Exception {
        GalleryActivity gallery = openGallery(R.id.ll_remove);
        StandIn.idleUntil(() -> gallery.gridLayoutManager.findViewByPosition(0) != null);
        shadowOf(gallery.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        StandIn.resolvable(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        // With no cache file possible, the camera tile shows a toast, and cameraUri stays null.
        StandIn.cacheUnwritable();
        tap(gallery, 0);
        assertEquals(gallery.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(gallery.cameraUri);
    }

    @Test
    public void largeImageForRemoveAsksAboutQualityFirst() throws Exception {
        GalleryActivity gallery = openGallery(R.id.ll_remove);
        StandIn.idleUntil(() -> gallery.gridLayoutManager.findViewByPosition(1) != null);
        tap(gallery, 1);
        // A 2400x1200 picture is large enough that the remove path asks about quality first.
        Uri large = StandIn.picture(2400, 1200, Color.WHITE, Color.WHITE);
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(large));
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof QualityDialog);
        // The gallery stays open until the quality dialog is answered; Yes then returns the
        // picture unchanged.
        assertFalse(gallery.isFinishing());

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Intent editor = returnToHome(gallery);
        assertEquals(RemoveActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(large, editor.getParcelableExtra("data"));
    }
}
