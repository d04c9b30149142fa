/*
 * Robolectric tests for start-up and the home screen. ActivitySplash fetches the served lists from
 * the stub server into its static onlinePlayList and playList, and after Config.TIME_SPLASH
 * seconds starts ActivityMain, plus UpdateActivity when the served version is newer. started() is
 * compared with short class names, one started activity per call, and null once none remain. The
 * last test checks which screen and list flag each home button opens.
 */
package com.mivorio.dev540689.app553951;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivorio.dev540689.app553951.Activities.ActivityList;
import com.mivorio.dev540689.app553951.Activities.ActivityMain;
import com.mivorio.dev540689.app553951.Activities.ActivitySplash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    private static final String HOME = ".Activities.ActivityMain";

    @Test
    public void splashKeepsBothServedListsThenOpensHome() throws Exception {
        Activity splash = Robolectric.setupActivity(ActivitySplash.class);
        // The lists fill asynchronously, so the test waits until onlinePlayList is filled before
        // reading either list, and expects playList to be filled by then as well.
        await(() -> !ActivitySplash.onlinePlayList.isEmpty());
        assertEquals("Online Dawn", ActivitySplash.onlinePlayList.get(0).title);
        assertEquals("Latest Rain", ActivitySplash.playList.get(0).title);
        // Nothing may start before the splash time has passed.
        assertNull(started(splash));
        // TIME_SPLASH is multiplied by 1000L, so it is read as seconds and idleFor gets
        // milliseconds as a long.
        idleFor(Config.TIME_SPLASH * 1000L);
        assertEquals(HOME, started(splash));
        // A second call finds nothing because the served version_code equals the build's, so only
        // home was started.
        assertNull("same version: no update screen", started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensHomeWhenTheServerIsDown() throws Exception {
        // With the stub answering 503 the splash is expected to show a toast, leave both lists
        // empty and still open home.
        server.setDown(true);
        Activity splash = Robolectric.setupActivity(ActivitySplash.class);
        await(() -> ShadowToast.getLatestToast() != null);
        idleFor(Config.TIME_SPLASH * 1000L);
        assertEquals(HOME, started(splash));
        assertTrue(ActivitySplash.onlinePlayList.isEmpty() && ActivitySplash.playList.isEmpty());
    }

    @Test
    public void newerServedVersionOpensUpdateOverHome() throws Exception {
        // A served version_code one above BuildConfig.VERSION_CODE makes the splash start
        // UpdateActivity as well.
        server.setBody(served("version_code", BuildConfig.VERSION_CODE + 1).toString());
        Activity splash = Robolectric.setupActivity(ActivitySplash.class);
        await(() -> !ActivitySplash.onlinePlayList.isEmpty());
        idleFor(Config.TIME_SPLASH * 1000L);
        // Update is started after home, and started() gives the latest one first, so update comes
        // before home.
        assertEquals("the last started comes first", ".Activities.UpdateActivity", started(splash));
        assertEquals(HOME, started(splash));
    }

    @Test
    public void homeButtonsOpenEachScreen() {
        Activity home = Robolectric.setupActivity(ActivityMain.class);
        home.findViewById(R.id.bundled_list).performClick();
        Intent bundled = shadowOf(home).getNextStartedActivity();
        // The default passed to getBooleanExtra is the opposite of the expected value (true here,
        // false for online), so a missing extra fails the assertion.
        assertFalse(bundled.getBooleanExtra(ActivityList.EXTRA_LIST_STATUS, true));
        home.findViewById(R.id.online_list).performClick();
        Intent online = shadowOf(home).getNextStartedActivity();
        assertEquals(".Activities.ActivityList", online.getComponent().getShortClassName());
        assertTrue(online.getBooleanExtra(ActivityList.EXTRA_LIST_STATUS, false));
        home.findViewById(R.id.second_list).performClick();
        assertEquals(".Activities.ActivityListOnline", started(home));
        home.findViewById(R.id.favourites).performClick();
        assertEquals(".Activities.ActivityFavourite", started(home));
    }
}
