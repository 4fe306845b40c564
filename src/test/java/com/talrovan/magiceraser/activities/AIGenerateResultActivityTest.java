/*
 * Covers what the result screen does with a generated picture: regenerate it, save it, pass it to
 * the remove, enhance, background and expand tools, go Home, or report it. start() builds the same
 * request that AIGenerateActivity sends, with every text field set, plus a 64x64 picture. It
 * returns once resultBitmap is loaded, so every test begins with a picture on screen. The report
 * test counts documents in the "feedbacks" collection before and after, so it does not depend on
 * earlier entries.
 */
package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.firestore.FirebaseFirestore;
import com.talrovan.magiceraser.StandIn;

import model.AIGenerateRequest;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import v89.talrovan.magiceraser.R;

/** J14: what the result of a prompt can be sent on to: again, the gallery, the other tools, a report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AIGenerateResultActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
    }

    /** The screen as AIGenerateActivity opens it, once its picture is shown. */
    static AIGenerateResultActivity start(String prompt) throws Exception {
        AIGenerateRequest request = new AIGenerateRequest();
        request.prompt = prompt;
        // Empty strings, not nulls, are set for every unused field, as the generate screen sends
        // them.
        request.negativePrompt = "";
        request.size = "1024x1024";
        request.style = "";
        request.customStyle = "";
        request.version = "SDXL";
        // The picture is 64x64 while the request asks for 1024x1024. That difference is how later
        // tests tell a regenerated picture from the one handed in.
        Intent intent = new Intent().putExtra("requestData", request).putExtra("data", StandIn.picture(64, 64, Color.BLUE, Color.BLUE));
        AIGenerateResultActivity activity = Robolectric.buildActivity(AIGenerateResultActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> activity.resultBitmap != null);
        return activity;
    }

    @Test
    public void eachToolGetsThePictureAndTheCaller() throws Exception {
        AIGenerateResultActivity activity = start("a green field");
        int[] buttons = {R.id.ll_remove, R.id.ll_enhance, R.id.ll_background, R.id.ll_expand};
        Class<?>[] screens = {RemoveActivity.class, EnhanceActivity.class, BGCutoutActivity.class, ExpandActivity.class};
        // buttons[i] and screens[i] are parallel arrays. Each tool must receive the picture and
        // "AIGenerateResultActivity" as its caller.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent next = StandIn.nextScreen(activity);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("AIGenerateResultActivity", next.getStringExtra("calling_activity"));
            assertNotNull(next.getParcelableExtra("data"));
        }
        shadowOf(activity).clickMenuItem(R.id.home);
        Intent home = StandIn.nextScreen(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Masked so other flags on the intent do not matter. CLEAR_TOP must be set so Home
        // replaces the screens above it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void regenerateReplacesThePictureOrToldWhyNot() throws Exception {
        AIGenerateResultActivity activity = start("a blue lake");
        Bitmap first = activity.resultBitmap;
        activity.regenerateLayout.performClick();
        // The wait compares references, so it ends only when a new bitmap object replaces the
        // first one.
        StandIn.idleUntil(() -> activity.resultBitmap != first);
        // Width 1024 comes from the request's size, whereas the first picture was 64 wide.
        assertEquals(1024, activity.resultBitmap.getWidth());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        // Once regeneration ends, the overlay no longer takes taps.
        assertFalse(activity.overlayLayout.isClickable());
        AIGenerateResultActivity refused = start("gore");
        refused.regenerateLayout.performClick();
        // The refusal ends the loading before the toast is read.
        StandIn.idleUntil(() -> refused.loadingLayout.getVisibility() == View.GONE);
        assertEquals(refused.getString(R.string.prompt_is_not_safe), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveStoresThePictureInTheGallery() throws Exception {
        AIGenerateResultActivity activity = start("a yellow sun");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        StandIn.catchGallerySave(saved);
        activity.saveLayout.performClick();
        StandIn.idleUntil(() -> activity.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        // Saving writes the picture as shown, 64 wide, without regenerating it.
        assertEquals(64, BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getWidth());
    }

    @Test
    public void aReportIsSentOnlyWithAComment() throws Exception {
        AIGenerateResultActivity activity = start("a purple flower");
        // Counting first keeps the test right whatever the collection already holds.
        int before = FirebaseFirestore.documents("feedbacks").size();
        activity.flagIcon.performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.tv_send).performClick();
        // Send with an empty comment adds no document.
        assertEquals(before, FirebaseFirestore.documents("feedbacks").size());
        activity.flagIcon.performClick();
        // Re-read because the flag tap may open a new dialog object.
        report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.et_comment)).setText("not what I asked for");
        report.findViewById(R.id.tv_send).performClick();
        assertFalse(report.isShowing());
        List<Map<String, Object>> feedbacks = FirebaseFirestore.documents("feedbacks");
        assertEquals(before + 1, feedbacks.size());
        // The new document sits at index "before", the first one after the count taken earlier.
        assertEquals("not what I asked for", feedbacks.get(before).get("comment"));
        assertEquals("2.15.1", feedbacks.get(before).get("app_version"));
        assertEquals(activity.getString(R.string.thanks_for_your_feedback), ShadowToast.getTextOfLatestToast());
    }
}
