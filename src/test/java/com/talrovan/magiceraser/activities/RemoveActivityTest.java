/*
 * Exercises RemoveActivity on a 200x160 white picture with a red square; setUp builds the activity
 * fresh after StandIn.freshApp(). The list sent collects the Volley requests, and tests filter it
 * by path to check bodies and counts. removeAndWait() is the shared remove step: it clicks Remove,
 * checks that the overlay blocks the canvas during the request, and waits for the canvas to get a
 * new bitmap object. Tests follow the flow upload, detect or brush, undo and redo, remove, then
 * Save or Next. Further tests cover a failing save, an unwritable cache, the pro switch and an
 * image id the server rejects.
 */
package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.Request;
import com.talrovan.magiceraser.StandIn;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.ui.dialog.RemoveResultDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import v89.talrovan.magiceraser.R;

/** Removing objects: detect and brush a mask, inpaint it on the stand-in server, then save or go on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveActivityTest {

    /**
     * Taken before the activity is built, so the first upload is in it; later requests show up
     * when tests filter it again.
     */
    private List<Request<?>> sent;
    private RemoveActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
        sent = StandIn.requests();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoveActivity.class)
                .putExtra("data", StandIn.picture(200, 160, Color.WHITE, Color.RED));
        activity = Robolectric.buildActivity(RemoveActivity.class, intent).setup().get();
    }

    /**
     * A mask pixel with alpha above 0 is marked for removal; 0 means untouched.
     */
    private int maskAlpha(int x, int y) {
        return Color.alpha(activity.canvas.getMaskBitmap().getPixel(x, y));
    }

    private void removeAndWait() {
        Bitmap before = activity.canvas.getImageBitmap();
        activity.findViewById(R.id.tv_remove).performClick();
        // While the request runs, the overlay takes the taps meant for the canvas.
        assertTrue(activity.overlayView.isShown() && activity.overlayView.isClickable());
        // The wait compares by reference: the finished remove puts a new bitmap object on the
        // canvas, so a changed identity marks its end.
        StandIn.idleUntil(() -> activity.canvas.getImageBitmap() != before);
        assertFalse(activity.overlayView.isClickable());
    }

    @Test
    public void detectUndoRemoveThenSaveAndNext() throws Exception {
        // An image id appears only once the upload has answered, so detect and the checks below
        // wait for it.
        StandIn.idleUntil(() -> activity.canvas.getImageId() != null);
        // Nothing is masked yet: Save shows, not Remove.
        assertEquals(View.GONE, activity.removeText.getVisibility());
        assertEquals(View.VISIBLE, activity.saveText.getVisibility());
        // The upload starts with the picture's height and width.
        assertArrayEquals(new byte[]{0, (byte) 160, 0, (byte) 200},
                Arrays.copyOf(StandIn.requestsTo(sent, "/upload_v6").get(0).getBody(), 4));

        activity.findViewById(R.id.ll_detect).performClick();
        activity.canvas.detectListener.onDetect(30, 40);
        UUID id = UUID.fromString(activity.canvas.getImageId());
        // The expected segment body is the image UUID's 16 bytes, big-endian as ByteBuffer writes
        // by default. Then comes the tap point as two 16-bit values, 0x1E = 30 and 0x28 = 40, for
        // 20 bytes in all.
        byte[] expected = ByteBuffer.allocate(20).putLong(id.getMostSignificantBits())
                .putLong(id.getLeastSignificantBits()).put(new byte[]{0, 0x1E, 0, 0x28}).array();
        assertArrayEquals(expected, StandIn.requestsTo(sent, "/segment_v6").get(0).getBody());
        // Undo becomes possible only once the detected mask has been applied.
        StandIn.idleUntil(() -> activity.canvas.canUndo());
        // (40, 40) lies in the red square that detect picked; (100, 100) lies outside it.
        assertTrue(maskAlpha(40, 40) > 0);
        assertEquals(0, maskAlpha(100, 100));

        activity.findViewById(R.id.ib_undo).performClick();
        assertTrue(activity.canvas.isMaskEmpty());
        activity.findViewById(R.id.ib_redo).performClick();
        assertTrue(maskAlpha(40, 40) > 0);

        activity.findViewById(R.id.ll_brush).performClick();
        StandIn.brush(activity.canvas);
        removeAndWait();
        assertTrue(StandIn.requestsTo(sent, "/inpaint_v6").size() == 1);
        // The red square is filled from the white around it.
        assertTrue(Color.green(activity.canvas.getImageBitmap().getPixel(40, 40)) > 200);
        assertTrue(activity.canvas.isMaskEmpty());
        assertEquals(View.VISIBLE, activity.saveText.getVisibility());

        // The picture goes to the gallery (MediaStore) as a JPEG, and the Save screen opens on it.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        Uri saved = StandIn.catchGallerySave(gallery);
        activity.saveText.performClick();
        Intent save = StandIn.nextScreen(activity);
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(saved, save.getParcelableExtra("data"));
        assertEquals("RemoveActivity", save.getStringExtra("calling_activity"));
        // A JPEG stream starts with the byte 0xFF, so this checks the format written to the
        // gallery.
        assertEquals((byte) 0xFF, gallery.toByteArray()[0]);

        activity.nextText.performClick();
        EditActivity edit = (EditActivity) StandIn.openNext(activity);
        // The default of true makes a missing extra fail; the free remover was used, so the value
        // must be false.
        assertFalse(edit.getIntent().getBooleanExtra("processed_pro", true));
        StandIn.idleUntil(() -> edit.history != null);
    }

    @Test
    public void nextWhenNoFileCanBeMadeIsTold() throws Exception {
        StandIn.idleUntil(() -> activity.canvas.getImageId() != null);
        // The cache is made unwritable only after the upload, so just Next's file write meets it.
        StandIn.cacheUnwritable();
        activity.nextText.performClick();
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaveThatFailsIsToldAndTheScreenStays() {
        StandIn.idleUntil(() -> activity.canvas.getImageBitmap() != null);
        StandIn.failGallerySave();
        activity.saveText.performClick();
        StandIn.idleUntil(() -> activity.getString(R.string.save_error).equals(ShadowToast.getTextOfLatestToast()));
        // After the failed save the activity must still be open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void freeUserTriesProThenMustPayToSave() {
        StandIn.idleUntil(() -> activity.canvas.getImageId() != null);
        // Turning the switch on first asks through a dialog; Cancel leaves pro off.
        activity.proSwitch.performClick();
        RemoveResultDialog dialog = (RemoveResultDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.proEnabled);
        // Cancelled: the switch is off again, with its off label.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.proSwitch.isChecked());
        assertEquals(activity.getString(R.string.enable_pro_remover), activity.proSwitch.getText().toString());

        activity.proSwitch.performClick();
        dialog = (RemoveResultDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_yes).performClick();
        // Yes turns pro on, so the next remove goes to the pro path.
        assertTrue(activity.proEnabled);

        StandIn.brush(activity.canvas);
        removeAndWait();
        assertEquals(1, StandIn.requestsTo(sent, "/inpaint_pro_v6").size());
        // After a pro result the window is marked secure, which keeps it from screenshots.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        activity.saveText.performClick();
        // A free user with a pro result is sent to billing by Save. Next still goes on, marking
        // the picture as processed by pro.
        assertEquals(BillingActivity.class.getName(), StandIn.nextScreen(activity).getComponent().getClassName());
        activity.nextText.performClick();
        assertTrue(StandIn.nextScreen(activity).getBooleanExtra("processed_pro", false));
    }

    @Test
    public void removeUploadsAgainAfter400() {
        StandIn.idleUntil(() -> activity.canvas.getImageId() != null);
        // An id that the server does not know (any more) answers 400: the picture is uploaded
        // again and the remove goes on with the new id.
        activity.canvas.setImageId(UUID.randomUUID().toString());
        StandIn.brush(activity.canvas);
        removeAndWait();
        // Two uploads and two inpaint requests: the first inpaint fails with 400, the picture is
        // uploaded again, and the inpaint is retried.
        assertEquals(2, StandIn.requestsTo(sent, "/upload_v6").size());
        assertEquals(2, StandIn.requestsTo(sent, "/inpaint_v6").size());
        assertEquals(1, activity.currentState);
    }
}
