/*
 * Checks two parts of HomeActivity on a fresh app. The tutorial icon opens TutorialActivity, whose
 * fragment shows seven pages and tabs, and its Up button closes it. For the social icons, only the
 * intents the test makes resolvable can open. An app link with a package is chosen when it
 * resolves, a plain web link otherwise, and an icon with neither starts nothing.
 */
package com.talrovan.magiceraser.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.ActionBar;

import com.talrovan.magiceraser.StandIn;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.TutorialActivity;
import com.talrovan.magiceraser.fragments.TutorialFragment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import v89.talrovan.magiceraser.R;

/** J20 and J21: Home's tutorial icon and its links to the app's social pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        StandIn.freshApp();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void tutorialShowsSevenPagesAndUpCloses() {
        home.findViewById(R.id.iv_tutorial).performClick();
        TutorialActivity tutorial = (TutorialActivity) StandIn.openNext(home);
        TutorialFragment pages = (TutorialFragment) tutorial.getSupportFragmentManager().findFragmentById(R.id.fcv_tutorial);
        // The pager adapter and the tab layout must both have seven entries.
        assertEquals(7, pages.pager.getAdapter().getItemCount());
        assertEquals(7, pages.tabLayout.getTabCount());
        // The demo view appears only after the pager has laid out its first page.
        StandIn.idleUntil(() -> tutorial.findViewById(R.id.iv_demo) != null);
        assertTrue((tutorial.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Up in the action bar finishes the tutorial.
        shadowOf(tutorial).clickMenuItem(android.R.id.home);
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void socialIconsPreferTheAppThenTheWeb() {
        Uri tiktok = Uri.parse("https://www.tiktok.com/@example.profile");
        // The first link resolves only with the app package set, so the icon must start the app.
        StandIn.resolvable(new Intent(Intent.ACTION_VIEW, tiktok).setPackage("com.zhiliaoapp.musically"));
        Uri facebookWeb = Uri.parse("https://www.facebook.com/example.profile");
        // The second link resolves only as a plain web intent with no package.
        StandIn.resolvable(new Intent(Intent.ACTION_VIEW, facebookWeb));

        home.findViewById(R.id.iv_follow_tiktok).performClick();
        Intent app = shadowOf(home).getNextStartedActivity();
        assertEquals(tiktok, app.getData());
        assertEquals("com.zhiliaoapp.musically", app.getPackage());
        // The exact flag set is asserted, so any change to the flags added for the app link fails
        // here.
        assertEquals(0x48080000, app.getFlags());

        home.findViewById(R.id.iv_follow_facebook).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(facebookWeb, web.getData());
        assertNull(web.getPackage());

        // No intent is made resolvable for the third icon, so clicking it must leave the
        // started-activity queue as it was.
        Intent before = shadowOf(home).peekNextStartedActivity();
        home.findViewById(R.id.iv_follow_youtube).performClick();
        assertSame(before, shadowOf(home).peekNextStartedActivity());
    }
}
