/*
 * Exercises the AI filter screen end to end in Robolectric: Home fetches the filter list, one
 * filter is picked, and the picture is filtered, switched to other filters, retried after failures
 * and saved. The helpers run in a fixed order: home() waits for the list, open() builds the screen
 * from an intent carrying "data" and "filter", and shown() waits until a result bitmap exists.
 * StandIn.freshApp() runs before every test so no list, preference or result carries over between
 * tests. StandIn.serverDown and StandIn.serving wrap only the code that must see those server
 * answers.
 */
package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.talrovan.magiceraser.StandIn;

import app.ai.NotificationParams;

import app.ui.dialog.ConnectionErrorDialog;
import app.models.AiFilterItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import java.util.UUID;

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

/** J12: a picture sent through an AI filter chosen on Home, other filters picked, the result saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AIFiltersActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
    }

    /** Home, once it has fetched the filter list (which it keeps for 3 days). */
    static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Item 0 is a loading placeholder until the fetch lands. Waiting on its flag, rather than
        // a fixed delay, is what makes later taps find real filter ids.
        StandIn.idleUntil(() -> !home.aiFilterAdapter.items.get(0).loading);
        return home;
    }

    static AIFiltersActivity start(String filter) throws Exception {
        // Home is opened first only for its side effect: the filter list is already fetched when
        // the filters screen starts.
        home();
        return open(new Intent().putExtra("data", picture()).putExtra("filter", filter));
    }

    static Uri picture() throws IOException {
        return StandIn.picture(40, 30, Color.BLUE, Color.BLUE);
    }

    static AIFiltersActivity open(Intent intent) {
        AIFiltersActivity activity = Robolectric.buildActivity(AIFiltersActivity.class, intent).setup().get();
        return shown(activity);
    }

    static AIFiltersActivity shown(AIFiltersActivity activity) {
        // Both checks are needed. currentResult can exist before its bitmap arrives, and callers
        // read resultBitmap straight away.
        StandIn.idleUntil(() -> activity.currentResult != null && activity.currentResult.resultBitmap != null);
        return activity;
    }

    /** Taps the card of the given filter in the panel. */
    static void tapFilter(RecyclerView list, List<AiFilterItem> items, String key) {
        // Looks the key up by position because clickRow works on adapter rows, not on ids.
        for (int i = 0; i < items.size(); i++) {
            if (key.equals(items.get(i).id)) {
                StandIn.clickRow(list, i);
                return;
            }
        }
        // A key that is not in the list fails the test here, with the key in the message, instead
        // of failing later at an unrelated assert.
        throw new AssertionError("no filter " + key);
    }

    @Test
    public void aHomeTemplateFiltersThePictureChosenInTheGalleryAndSavesIt() throws Exception {
        // Granted up front so the tap on a template goes straight on to the gallery screen, which
        // the next asserts expect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        HomeActivity home = home();
        tapFilter(home.aiFilterList, home.aiFilterAdapter.items, "mono");
        Intent gallery = StandIn.nextScreen(home);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery's answer is fed back to Home as if the user had picked a picture. Home then
        // opens the filters screen with the tapped filter's id.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
        Intent filters = StandIn.nextScreen(home);
        assertEquals("mono", filters.getStringExtra("filter"));
        AIFiltersActivity activity = open(filters);
        assertEquals("mono", activity.currentResult.id);
        // assertSame checks identity, not just equal pixels, so the view must show the very bitmap
        // stored in currentResult.
        assertSame(activity.currentResult.resultBitmap,
                ((BitmapDrawable) activity.resultImage.getDrawable()).getBitmap());
        // (20, 15) is the middle of the 40x30 picture, well away from any edge effects.
        int pixel = activity.currentResult.resultBitmap.getPixel(20, 15);
        // In Android's packed ARGB int, the low byte is blue and bits 16 to 23 are red. A pure
        // blue input has red 0 and blue 255, so equal channels after "mono" show the colour was
        // taken out.
        assertEquals(pixel & 0xFF, (pixel >> 16) & 0xFF);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Set before the tap so the bytes written to the gallery land in "saved" and can be
        // decoded below.
        StandIn.catchGallerySave(saved);
        activity.findViewById(R.id.tv_save).performClick();
        Intent next = StandIn.nextScreen(activity);
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AIFiltersActivity", next.getStringExtra("calling_activity"));
        assertNotNull(next.getParcelableExtra("data"));
        // Width 40 equals the input picture's width, so the saved file holds the full-size result,
        // not a scaled preview.
        assertEquals(40, BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()).getWidth());
    }

    @Test
    public void aSaveThatFailsIsTold() throws Exception {
        AIFiltersActivity activity = start("mono");
        // Armed after the screen is shown, so only the save and not the load is made to fail.
        StandIn.failGallerySave();
        activity.findViewById(R.id.tv_save).performClick();
        StandIn.idleUntil(() -> activity.getString(R.string.save_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFilterListThatCannotBeFetchedIsTold() throws Exception {
        Intent intent = new Intent().putExtra("data", picture()).putExtra("filter", "mono");
        // The whole build runs inside serverDown so the list request made at startup is the one
        // that fails. The idle loop waits for the connection_error toast.
        StandIn.serverDown(() -> {
            AIFiltersActivity activity = Robolectric.buildActivity(AIFiltersActivity.class, intent).setup().get();
            StandIn.idleUntil(() -> activity.getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void aProFilterForAFreeUserOpensBillingAndTheSelectionGoesBack() throws Exception {
        AIFiltersActivity activity = start("mono");
        // Remembered so the test can check that the selection is put back after the pro filter is
        // refused.
        int mono = activity.adapter.selectedPosition;
        tapFilter(activity.filtersList, activity.adapter.items, "pop");
        assertEquals(BillingActivity.class.getName(), StandIn.nextScreen(activity).getComponent().getClassName());
        // The tap on "pop" moves no lasting selection: the adapter returns to the mono row, and
        // the shown result stays mono.
        assertEquals(mono, activity.adapter.selectedPosition);
        assertEquals("mono", activity.currentResult.id);
    }

    @Test
    public void anotherFreeFilterIsFetchedAndAForgottenUploadIsSentAgain() throws Exception {
        AIFiltersActivity activity = start("mono");
        String forgotten = UUID.randomUUID().toString();
        // Writes a random value the server cannot know into the prompt field before a new filter
        // is requested.
        activity.prompt = forgotten;
        tapFilter(activity.filtersList, activity.adapter.items, "sepia");
        StandIn.idleUntil(() -> activity.currentResult.resultBitmap != null);
        assertEquals("sepia", activity.currentResult.id);
        // The field no longer holds the random value, so the screen replaced it with a fresh one
        // rather than giving up on the filter.
        assertNotEquals(forgotten, activity.prompt);
        assertSame(activity.currentResult.resultBitmap,
                ((BitmapDrawable) activity.resultImage.getDrawable()).getBitmap());
    }

    @Test
    public void aFailedUploadOffersARetry() throws Exception {
        home();
        Intent intent = new Intent().putExtra("data", picture()).putExtra("filter", "sepia");
        // A one-slot array because the lambda cannot assign to a local variable, and the activity
        // is needed after the serverDown block ends.
        AIFiltersActivity[] activity = new AIFiltersActivity[1];
        StandIn.serverDown(() -> {
            activity[0] = Robolectric.buildActivity(AIFiltersActivity.class, intent).setup().get();
            StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConnectionErrorDialog);
        });
        // While the error dialog is up, the overlay does not swallow taps.
        assertFalse(activity[0].overlayView.isClickable());
        // "Yes" retries. The server is reachable again here because serverDown only covered the
        // block above.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // While loading again, the overlay over the picture takes the taps.
        assertEquals(View.VISIBLE, activity[0].overlayView.getVisibility());
        assertTrue(activity[0].overlayView.isClickable());
        // shown() waits for the retried request, so the sepia result arrives only through the
        // retry.
        assertEquals("sepia", shown(activity[0]).currentResult.id);
    }

    @Test
    public void aFilterListWithAnEntryLackingAKeyLeavesHomesPlaceholdersAndIsNotKept() throws Exception {
        // The served list has one entry, carrying only "key" and "name".
        StandIn.serving("[{\"key\":\"mono\",\"name\":\"Mono\"}]", () -> {
            boolean[] answered = {false};
            // Volley reports REQUEST_FINISHED once the list request is done. The flag is or-ed so
            // later events cannot reset it.
            NotificationParams.getInstance().getRequestQueue().addRequestEventListener((request, event) ->
                    answered[0] |= event == RequestQueue.RequestEvent.REQUEST_FINISHED);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Waiting on the request, not on the items, is needed here: the placeholders never
            // stop loading, so the wait used by home() would never end.
            StandIn.idleUntil(() -> answered[0]);
            assertTrue(home.aiFilterAdapter.items.get(0).loading);
            // Preferences "app_pref" must not gain "ai_filter_list". A rejected list is neither
            // shown nor kept, so the next launch fetches again.
            assertFalse(home.getSharedPreferences("app_pref", 0).contains("ai_filter_list"));
        });
    }
}
