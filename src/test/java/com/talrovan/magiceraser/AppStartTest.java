/*
 * Robolectric tests that start the app through its launcher activity and follow each started
 * screen with StandIn.openNext, checking the onboarding flag and the feature grid along the way.
 * Each test begins from StandIn.freshApp, so singletons and the launch flag from earlier tests do
 * not leak in. Adapter and banner state is read directly through public fields.
 */
package com.talrovan.magiceraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.MainActivity;
import com.talrovan.magiceraser.activities.OnboardActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.activities.SurveyActivity;

import app.aigenerate.adapters.BannerAdapter;
import app.banner.ComparisonBanner;
import app.banner.TypingBanner;
import app.fonts.RatingPrefs;
import app.model.TemplateItem;
import app.models.AiFilterItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import v89.talrovan.magiceraser.R;

/** The app as its launcher starts it: first start, a later start (each feature tile with its own title), and an image shared in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        // Resets the singletons, test purchases and launch flag, and starts the local image server
        // if no earlier test has started it.
        StandIn.freshApp();
    }

    @Test
    public void firstStartGoesThroughOnboardingAndSurveyToHome() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OnboardActivity onboard = (OnboardActivity) StandIn.openNext(main);
        // Four taps on continue go through the onboarding pages; after the last one, the activity
        // must be finishing.
        for (int page = 0; page < 4; page++) {
            onboard.findViewById(R.id.tv_continue).performClick();
        }
        assertTrue(onboard.isFinishing());
        SurveyActivity survey = (SurveyActivity) StandIn.openNext(onboard);
        // Picking the expand-image answer is what moves the survey on to the home screen here.
        survey.findViewById(R.id.ll_expand_image).performClick();
        HomeActivity home = (HomeActivity) StandIn.openNext(survey);
        // The flag reads as true when absent, so this passes only if the first start wrote false.
        assertFalse(RatingPrefs.getInstance().prefs.getBoolean("first_start_show_onboarding", true));
        // After a first start, the grid holds exactly seven feature tiles.
        assertEquals(7, home.featuresGrid.getAdapter().getCount());
    }

    @Test
    public void laterStartOpensHomeWithItsFeaturesAndFilters() {
        // commit writes synchronously, unlike apply, so MainActivity already reads false when it
        // is built just below.
        RatingPrefs.getInstance().prefs.edit().putBoolean("first_start_show_onboarding", false).commit();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeActivity home = (HomeActivity) StandIn.openNext(main);
        assertTrue(home.featuresGrid.getAdapter().getCount() >= 6);
        // The grid creates child views only once it is laid out; without this, getChildCount could
        // be 0 and the loop below would check nothing.
        StandIn.layOut(home);
        for (int i = 0; i < home.featuresGrid.getChildCount(); i++) {
            TemplateItem tile = (TemplateItem) home.featuresGrid.getAdapter().getItem(i);
            View banner = home.featuresGrid.getChildAt(i);
            // Tiles come in two view kinds, and each kind keeps its title in its own titleView
            // field.
            TextView title = banner instanceof ComparisonBanner ? ((ComparisonBanner) banner).titleView : ((TypingBanner) banner).titleView;
            assertEquals(home.getString(tile.title), title.getText().toString());
        }
        // Runs the main looper until the first filter item is no longer loading, so the filter
        // count below is read after the list has arrived.
        StandIn.idleUntil(() -> !((AiFilterItem) home.aiFilterAdapter.items.get(0)).loading);
        assertTrue(home.aiFilterAdapter.getItemCount() > 3);
    }

    /** A typing tile handed back for another item of its kind shows that item's title. */
    @Test
    public void aReusedTypingTileTakesItsNewItemsTitle() {
        ArrayList<TemplateItem> items = new ArrayList<>();
        items.add(new TemplateItem(7, 0, 0, R.string.ai_generated));
        items.add(new TemplateItem(7, 0, 0, R.string.pick));
        BannerAdapter adapter = new BannerAdapter(RuntimeEnvironment.getApplication(), items);
        // The view built for position 0 is passed as the convertView for position 1, so the
        // adapter must reuse it and still change the title from ai_generated to pick.
        TypingBanner tile = (TypingBanner) adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pick), tile.titleView.getText().toString());
    }

    @Test
    public void sharedImageOpensRemove() {
        // Only identity matters here: the same Uri must reach RemoveActivity under the data extra.
        Uri image = Uri.parse("content://media/external/images/media/7");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, image);
        // HomeActivity is started directly with an ACTION_SEND intent, as the system does for a
        // share, which skips MainActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, share).setup().get();
        Intent next = StandIn.nextScreen(home);
        assertEquals(RemoveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(image, next.getParcelableExtra("data"));
    }
}
