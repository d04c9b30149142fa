/*
 * Checks the ad behaviour of the track list. It covers which network fills the banner and the
 * native slots, and how the interstitial interval delays opening the player. It also checks that
 * the ad dialog goes away with its screen, and that the reward video unlocks a locked track or
 * fails offline. Each test stores settings first, then builds the list and advances the looper
 * past the list's loading delay.
 */
package com.mivorio.dev540689.app553951;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorio.dev540689.app553951.Activities.ActivityList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends AppTest {

    /**
     * Expects the filled container's first child to be a TextView whose text starts with the
     * network's name and the ad kind.
     */
    private static String adText(ViewGroup container) {
        return ((TextView) container.getChildAt(0)).getText().toString();
    }

    @Test
    public void eachNetworkFillsTheBannerAndTheListsNativeSlots() throws Exception {
        // Each pair is a network's settings value and the name its ads show.
        String[][] networks = {{"ad", "AdMob"}, {"fan", "Facebook"}, {"app", "AppLovin"}};
        for (String[] network : networks) {
            settings("banner_network", network[0], "native_network", network[0]);
            ActivityList activity = list(false);
            // 1500 ms covers the list's delay before the tracks appear, the same wait ListTest
            // uses.
            idleFor(1500);
            assertTrue(adText(activity.findViewById(R.id.bodyBanner)).startsWith(network[1] + " banner"));
            // Under the served native timer, row 3 is expected to be a native slot rather than a
            // track.
            View slot = row(activity, R.id.recyclerView, 3);
            // Idling after the row is laid out lets the slot's ad load finish.
            idle();
            // AdMob fills template_view; the other two networks fill native_frame.
            ViewGroup ad = slot.findViewById(network[0].equals("ad") ? R.id.template_view : R.id.native_frame);
            assertEquals(View.VISIBLE, ad.getVisibility());
            assertTrue(adText(ad).startsWith(network[1] + " native"));
            assertEquals(View.GONE, slot.findViewById(R.id.native_loading).getVisibility());
        }
    }

    @Test
    public void noBannerNetworkHidesTheBanner() {
        // No settings are stored, so no banner network is set.
        ActivityList activity = list(false);
        assertFalse(shows(activity, R.id.bodyBanner));
    }

    @Test
    public void withIntervalTwoEverySecondTapShowsTheInterstitialFirst() throws Exception {
        settings("interval", 2, "native_network", "");
        ActivityList activity = list(false);
        idleFor(1500);
        View row = row(activity, R.id.recyclerView, 0);
        row.performClick();
        // With interval 2 and the counter zeroed in AppTest, the first tap opens the player
        // directly; started also consumes the recorded intent.
        assertEquals(".Activities.ActivityPlayer", started(activity));
        row.performClick();
        // The second tap shows the ad dialog first, so nothing starts yet.
        assertNull("DialogAd shows first", started(activity));
        // After 2000 ms the dialog has given way to the interstitial, and the player still waits
        // for it.
        idleFor(2000);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        assertNull(started(activity));
        // Dismissing the interstitial is what finally starts the player.
        interstitial.dismiss();
        idle();
        assertEquals(".Activities.ActivityPlayer", started(activity));
    }

    @Test
    public void theAdDialogClosesWhenTheListFinishesBeforeIt() throws Exception {
        // Interval 1 makes the very first tap show the ad dialog.
        settings("interval", 1, "native_network", "");
        ActivityList activity = list(false);
        idleFor(1500);
        row(activity, R.id.recyclerView, 0).performClick();
        Dialog dialogAd = ShadowDialog.getLatestDialog();
        assertTrue(dialogAd.isShowing());
        activity.finish();
        // Finishing the list and then idling past the dialog's delay must leave the dialog closed.
        idleFor(2000);
        assertFalse(dialogAd.isShowing());
    }

    private ActivityList listWithoutNativeAds() throws Exception {
        // Without a native network rows match tracks one to one, so row 3 is the fourth track,
        // which is locked in the bundled list.
        settings("native_network", "");
        ActivityList activity = list(false);
        idleFor(1500);
        return activity;
    }

    @Test
    public void watchingTheRewardVideoUnlocksALockedTrack() throws Exception {
        ActivityList activity = listWithoutNativeAds();
        View locked = row(activity, R.id.recyclerView, 3);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock).getVisibility());
        // A locked row opens the lock dialog instead of the player.
        locked.performClick();
        assertNull(started(activity));
        assertTrue(shows(activity, R.id.lyt_dialog_locked));
        activity.findViewById(R.id.lnr_watch).performClick();
        // 300 ms lets the reward finish; the row is then laid out again so the lock icon reflects
        // the unlock.
        idleFor(300);
        assertFalse(shows(activity, R.id.lyt_dialog_locked));
        View unlocked = row(activity, R.id.recyclerView, 3);
        assertEquals(View.GONE, unlocked.findViewById(R.id.lock).getVisibility());
        unlocked.performClick();
        assertEquals(".Activities.ActivityPlayer", started(activity));
    }

    @Test
    public void offlineTheRewardFailsAndTheTrackStaysLocked() throws Exception {
        ActivityList activity = listWithoutNativeAds();
        // Going offline before the tap means the reward video cannot load.
        offline();
        row(activity, R.id.recyclerView, 3).performClick();
        activity.findViewById(R.id.lnr_watch).performClick();
        idleFor(300);
        assertEquals("Failed to load reward video, try again !", ShadowToast.getTextOfLatestToast());
        // The dialog closes even when the reward fails.
        assertFalse(shows(activity, R.id.lyt_dialog_locked));
        // Tapping again still finds the track locked: nothing starts and the dialog reopens.
        row(activity, R.id.recyclerView, 3).performClick();
        assertNull(started(activity));
        assertTrue(shows(activity, R.id.lyt_dialog_locked));
    }
}
