/*
 * Checks the track lists and the menu. It covers the bundled list with its shimmer, native slots
 * and player extras, an unreadable bundled file, and the online list failing then retrying. It
 * also covers lists taken from the splash's static lists without a fetch and the second list
 * opening the online player. Last come the menu's privacy, rate and share entries, and a malformed
 * served body reported as a failure.
 */
package com.mivorio.dev540689.app553951;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivorio.dev540689.app553951.Activities.ActivityList;
import com.mivorio.dev540689.app553951.Activities.ActivityListOnline;
import com.mivorio.dev540689.app553951.Activities.ActivityMain;
import com.mivorio.dev540689.app553951.Activities.ActivitySplash;
import com.mivorio.dev540689.app553951.Activities.FragmentWebView;
import com.mivorio.dev540689.app553951.Helper.ConnectionHelper;
import com.mivorio.dev540689.app553951.Interfaces.OnConnectionListener;
import com.mivorio.dev540689.app553951.Models.AppsModels;
import com.mivorio.dev540689.app553951.Models.AudioModels;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ListTest extends AppTest {

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void bundledListShowsItsTracksAndARowOpensThePlayer() {
        ActivityList activity = list(false);
        // Right after setup the shimmer shows; the tracks appear only once the looper clock passes
        // the loading delay.
        assertTrue(shows(activity, R.id.item_list_shimmer));
        idleFor(1500);
        // No settings are stored, so there are no ad slots and the five bundled tracks give five
        // rows.
        assertEquals(5, rows(activity, R.id.recyclerView));
        View row = row(activity, R.id.recyclerView, 1);
        assertEquals("River Song", title(row));
        row.performClick();
        // The player receives the track's values as extras, such as the audio URL and the second
        // text.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(".Activities.ActivityPlayer", player.getComponent().getShortClassName());
        assertEquals("https://apps.example/audio/river.mp3", player.getStringExtra("EXTRA_AUDIO"));
        assertEquals("Track 2", player.getStringExtra("EXTRA_AUDIO_TITLE1"));
    }

    @Test
    public void nativeNetworkPutsAnAdSlotAfterEveryTimerTracks() throws Exception {
        // Trace with timer 2: tracks at rows 0 and 1, a slot at 2, tracks at 3 and 4, a slot at 5,
        // and the last track at 6.
        settings("native_timer", 2);
        ActivityList activity = list(false);
        idleFor(1500);
        assertEquals("5 tracks, a slot after the 2nd and the 4th", 7, rows(activity, R.id.recyclerView));
        // Row 3 is therefore the third track.
        assertEquals("Evening Bells", title(row(activity, R.id.recyclerView, 3)));
        // Row 5 is a slot holding the template view.
        assertTrue(row(activity, R.id.recyclerView, 5).findViewById(R.id.template_view) != null);
    }

    @Test
    public void unreadableBundledFileShowsFailed() {
        // Set before building, since the screen reads the bundled file during setup.
        Config.ASSET_LIST = "missing.json";
        ActivityList activity = list(false);
        // No idling is needed: the failed view already shows after setup, and the shimmer is
        // hidden.
        assertTrue(shows(activity, R.id.failed));
        assertFalse(shows(activity, R.id.item_list_shimmer));
    }

    @Test
    public void onlineListShowsTheServedListAndRetriesAfterAFailure() throws Exception {
        // With the server down the fetch fails on its own thread, so await drives the looper until
        // the failed view shows.
        server.setDown(true);
        ActivityList activity = list(true);
        await(() -> shows(activity, R.id.failed));
        server.setDown(false);
        // Reconnect shows the shimmer again and fetches anew.
        activity.findViewById(R.id.reconnect).performClick();
        assertTrue(shows(activity, R.id.item_list_shimmer));
        idleFor(1500);
        await(() -> shows(activity, R.id.recyclerView));
        assertEquals("Online Dawn", title(row(activity, R.id.recyclerView, 0)));
        // Four served tracks plus one slot from the served native settings.
        assertEquals("4 tracks and the served native timer's slot", 5, rows(activity, R.id.recyclerView));
    }

    @Test
    public void onlineListTakesTheSplashListWithoutFetching() throws Exception {
        // The server is down, yet rows appear at once without idling, so the list comes from the
        // static splash list.
        server.setDown(true);
        ActivitySplash.onlinePlayList = AudioModels.listFromJson(served().getJSONArray("totalPlayList"));
        ActivityList activity = list(true);
        assertEquals(4, rows(activity, R.id.recyclerView));
    }

    @Test
    public void secondListShowsTheSplashSecondListAndOpensTheOnlinePlayer() throws Exception {
        ActivitySplash.playList = AudioModels.listFromJson(served().getJSONArray("latestPlayList"));
        // ActivityListOnline shows ActivitySplash.playList, the served second list.
        Activity activity = Robolectric.setupActivity(ActivityListOnline.class);
        assertEquals(3, rows(activity, R.id.recyclerView));
        // Row 2 is the third track, and the online player receives its audio URL.
        row(activity, R.id.recyclerView, 2).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(".Activities.ActivityPlayerOnline", player.getComponent().getShortClassName());
        assertEquals("https://apps.example/audio/snow.mp3", player.getStringExtra("EXTRA_AUDIO"));
    }

    private ActivityListOnline onlineSecondList() {
        // true asks for the online list.
        Intent intent = new Intent(app, ActivityListOnline.class).putExtra(ActivityListOnline.EXTRA_LIST_STATUS, true);
        return Robolectric.buildActivity(ActivityListOnline.class, intent).setup().get();
    }

    @Test
    public void onlineSecondListShowsTheSplashOnlineList() throws Exception {
        server.setDown(true);
        // A filled onlinePlayList is shown without touching the server.
        ActivitySplash.onlinePlayList = AudioModels.listFromJson(served().getJSONArray("totalPlayList"));
        assertEquals(4, rows(onlineSecondList(), R.id.recyclerView));
    }

    @Test
    public void failedOnlineFetchOfTheSecondListShowsNoOfflineTracks() throws Exception {
        server.setDown(true);
        // Even with playList filled, the online mode does not fall back to it.
        ActivitySplash.playList = AudioModels.listFromJson(served().getJSONArray("latestPlayList"));
        ActivityListOnline activity = onlineSecondList();
        await(() -> shows(activity, R.id.failed));
        // Three more seconds of looper time still leave the recycler hidden.
        idleFor(3000);
        assertFalse(shows(activity, R.id.recyclerView));
    }

    @Test
    public void menuOpensPrivacyAndRatesOrSharesOnlyOnline() {
        ActivityList activity = list(false);
        shadowOf(activity).clickMenuItem(R.id.privacy);
        assertEquals(".Activities.FragmentWebView", started(activity));
        // The privacy screen is built separately; its content root's first child is a WebView that
        // loads privacy.html from the assets.
        ViewGroup page = Robolectric.setupActivity(FragmentWebView.class).findViewById(android.R.id.content);
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.rate);
        // Rate and share start through the application context, so their intents are recorded on
        // the application, not the activity.
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), rate.getDataString());
        shadowOf(activity).clickMenuItem(R.id.share);
        // The chooser's EXTRA_INTENT holds the send intent, whose text is the same store link.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(rate.getDataString(), share.getStringExtra(Intent.EXTRA_TEXT));
        offline();
        shadowOf(activity).clickMenuItem(R.id.share);
        // Offline, share shows a toast and starts nothing.
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void brokenServedJsonIsAFailure() throws Exception {
        // A truncated JSON array makes parsing fail.
        server.setBody("{\"totalPlayList\": [");
        // An array lets the anonymous listener record the outcome; "succeeded" marks the success
        // callback.
        String[] failure = new String[1];
        // The helper is built against a main screen set up just for this call and the stub
        // server's address.
        new ConnectionHelper(Robolectric.setupActivity(ActivityMain.class), Config.JSON_URL)
                .setOnConnectionListener(new OnConnectionListener() {
                    @Override
                    public void onConnectionSuccessful(List<AudioModels> totalPlayList, List<AudioModels> latestPlayList, List<AppsModels> appList) {
                        failure[0] = "succeeded";
                    }

                    @Override
                    public void onConnectionFailed(String message) {
                        failure[0] = message;
                    }
                });
        // Waits until either callback has run.
        await(() -> failure[0] != null);
        // The outcome must come from the failure callback.
        assertFalse(failure[0].equals("succeeded"));
    }
}
