/*
 * Drives the prompt-to-picture screen: a prompt and its chosen resolution, version, options and
 * style become an AIGenerateRequest. That request is handed to AIGenerateResultActivity as
 * "requestData", with the made picture as "data". generate() types a prompt, taps Generate and
 * returns the next started intent. sheetList() reads lists inside whichever bottom sheet
 * activeDialog holds. Each test starts from StandIn.freshApp(), so the saved version and prompt
 * history start empty.
 */
package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.StandIn;

import app.ui.dialog.ConnectionErrorDialog;
import model.AIGenerateRequest;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import v89.talrovan.magiceraser.R;

/** J13: a picture made from a prompt, with its options, and opened in the result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AIGenerateActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
    }

    static AIGenerateActivity start() {
        // setup() runs the activity through create, start and resume, so its views and saved
        // preferences are loaded before the test touches them.
        return Robolectric.buildActivity(AIGenerateActivity.class).setup().get();
    }

    static Intent generate(AIGenerateActivity activity, String prompt) {
        activity.promptEditText.setText(prompt);
        activity.generateButton.performClick();
        // The activity opens the result screen on its own, so the started intent is the test's
        // only view of the request.
        return StandIn.nextScreen(activity);
    }

    /** The list in the bottom sheet that the activity has open. */
    static RecyclerView sheetList(AIGenerateActivity activity, int listId) {
        // Idling the main looper first lets the posted fragment work create the sheet's dialog.
        // Without it, requireDialog() would find no dialog yet.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.activeDialog).requireDialog().findViewById(listId);
    }

    @Test
    public void aHomeTileMakesAPictureFromThePromptAndOpensIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The grid is clicked by the feature's index in featureItems, so the test keeps working if
        // tiles are reordered.
        home.featuresGrid.performItemClick(null, home.featureItems.indexOf(home.aiGenerateFeature), 0);
        AIGenerateActivity activity = (AIGenerateActivity) StandIn.openNext(home);
        Intent result = generate(activity, "a red barn");
        assertEquals(AIGenerateResultActivity.class.getName(), result.getComponent().getClassName());
        AIGenerateRequest request = (AIGenerateRequest) result.getSerializableExtra("requestData");
        // Only the prompt was set, so "1024x1024" and "SDXL" are the defaults a fresh app sends.
        assertEquals(Arrays.asList("a red barn", "1024x1024", "SDXL"), Arrays.asList(request.prompt, request.size, request.version));
        Uri data = result.getParcelableExtra("data");
        // The newest prompt is at the front of the history.
        assertEquals("a red barn", activity.promptHistory.get(0).description);
        AIGenerateResultActivity shown = Robolectric.buildActivity(AIGenerateResultActivity.class, result).setup().get();
        StandIn.idleUntil(() -> shown.resultBitmap != null);
        Bitmap bitmap = ((BitmapDrawable) shown.generatedImage.getDrawable()).getBitmap();
        // The result screen decodes the picture at the requested 1024x1024 size.
        assertEquals(Arrays.asList(1024, 1024), Arrays.asList(bitmap.getWidth(), bitmap.getHeight()));
        // The same prompt again opens the picture already made, with no request.
        activity.generateButton.performClick();
        // Equal Uris show the earlier picture is reused for a repeated prompt rather than
        // generated again.
        assertEquals(data, StandIn.nextScreen(activity).getParcelableExtra("data"));
        // A prompt that the server refuses, then Generate again: the server is asked again, and nothing opens.
        activity.promptEditText.setText("gore movie poster");
        activity.generateButton.performClick();
        // Loading hides once the refusal is in, so the second tap below starts from an idle
        // screen.
        StandIn.idleUntil(() -> activity.loadingLayout.getVisibility() == View.GONE);
        activity.generateButton.performClick();
        // The loading view shows again at once, so a refusal is not remembered: the second tap
        // goes back to the server.
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        StandIn.idleUntil(() -> activity.loadingLayout.getVisibility() == View.GONE);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyOrUnsafePromptOpensNothing() {
        AIGenerateActivity activity = start();
        activity.generateButton.performClick();
        // Checked without idling, so the empty-prompt check runs before any request is made.
        assertEquals(activity.getString(R.string.prompt_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        activity.promptEditText.setText("a nude statue");
        activity.generateButton.performClick();
        // A refused prompt ends the loading, then shows prompt_is_not_safe. The request itself
        // went out, which is why the wait comes first.
        StandIn.idleUntil(() -> activity.loadingLayout.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.prompt_is_not_safe), ShadowToast.getTextOfLatestToast());
        // The stand-in refuses a picture that comes out magenta.
        activity.promptEditText.setText("a magenta sky");
        activity.generateButton.performClick();
        StandIn.idleUntil(() -> activity.getString(R.string.image_is_not_safe).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerOffersARetry() throws Exception {
        AIGenerateActivity activity = start();
        activity.promptEditText.setText("an orange cat");
        StandIn.serverDown(() -> {
            activity.generateButton.performClick();
            // The Generate tap happens inside serverDown, so the connection error dialog comes
            // from that request.
            StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConnectionErrorDialog);
        });
        // The retry runs after serverDown has ended, so it reaches the server and opens the result
        // with the same prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Intent result = StandIn.nextScreen(activity);
        assertEquals("an orange cat", ((AIGenerateRequest) result.getSerializableExtra("requestData")).prompt);
    }

    @Test
    public void aProResolutionForAFreeUserOpensBillingAndAVersionIsKept() {
        AIGenerateActivity activity = start();
        activity.findViewById(R.id.ll_resolution).performClick();
        // Row 1 of the resolutions is a pro size for a free user, so it opens billing and leaves
        // the default selected.
        StandIn.clickRow(sheetList(activity, R.id.rv_resolutions), 1);
        assertEquals(BillingActivity.class.getName(), StandIn.nextScreen(activity).getComponent().getClassName());
        assertEquals("1024x1024", activity.selectedResolution);
        activity.findViewById(R.id.ll_version).performClick();
        // Row 2 of the versions is "SD 1.5". A free user may pick it, and the choice is saved.
        StandIn.clickRow(sheetList(activity, R.id.rv_versions), 2);
        assertEquals("SD 1.5", activity.versionText.getText().toString());
        assertEquals("SD 1.5", activity.getSharedPreferences("app_pref", 0).getString("selected_version", null));
        // A new activity reads "selected_version" from "app_pref", so the chosen version outlives
        // the screen.
        assertEquals("SD 1.5", start().selectedVersion);
    }

    @Test
    public void inspirationOptionsStyleAndHistoryFillTheRequest() {
        AIGenerateActivity activity = start();
        // Inspire Me fills the prompt with one entry of inspirationPrompts. Which one is not
        // fixed, so the test only checks membership.
        activity.findViewById(R.id.tv_inspire_me).performClick();
        String inspired = activity.promptEditText.getText().toString();
        assertTrue(Arrays.asList(activity.inspirationPrompts).contains(inspired));
        activity.findViewById(R.id.ll_advanced_options).performClick();
        ViewGroup chips = StandIn.row(sheetList(activity, R.id.rv_option_category), 0).findViewById(R.id.flexboxLayout);
        // Chip 1 of the first option category is golden hour. The assert below compares against
        // the string resource, not a literal.
        chips.getChildAt(1).performClick();
        ((DialogFragment) activity.activeDialog).dismiss();
        // The dismissal is posted. Idling lets optionsLayout show the chosen option before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String goldenHour = activity.getString(R.string.option_golden_hour);
        assertEquals(goldenHour, ((TextView) activity.optionsLayout.getChildAt(0)).getText().toString());
        RecyclerView styles = activity.findViewById(R.id.rv_styles);
        // Styles load after the screen starts. Row 2 exists only once more than two items are in
        // the list.
        StandIn.idleUntil(() -> styles.getAdapter().getItemCount() > 2);
        StandIn.clickRow(styles, 2);
        Intent result = generate(activity, inspired);
        AIGenerateRequest request = (AIGenerateRequest) result.getSerializableExtra("requestData");
        // Chosen options travel in customStyle, and the tapped style row ("anime") in style.
        assertEquals(Arrays.asList(goldenHour, "anime"), Arrays.asList(request.customStyle, request.style));
        activity.findViewById(R.id.iv_clear).performClick();
        activity.findViewById(R.id.iv_history).performClick();
        // After clearing, the first history row is the prompt just generated. Picking it restores
        // the text and closes the sheet, leaving activeDialog null.
        StandIn.clickRow(sheetList(activity, R.id.rv_history), 0);
        assertEquals(inspired, activity.promptEditText.getText().toString());
        assertNull(activity.activeDialog);
    }
}
