/*
 * Robolectric tests for the audio player screens and the favourites screen. The player() helper
 * registers the audio URL with the shadow media player and starts the given player class with the
 * title, six further fields and the URL as extras. The tests check play/pause, that ActivityPlayer
 * stores favourites through DatabaseHelper while ActivityPlayerOnline stores them through
 * DatabaseHelperFav, and that ActivityFavourite lists each store under its own tab and asks before
 * removing. Rows are seeded with addFavourite using the same eight-field layout as TRACK, with the
 * audio URL last.
 */
package com.mivorio.dev540689.app553951;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivorio.dev540689.app553951.Activities.ActivityFavourite;
import com.mivorio.dev540689.app553951.Activities.ActivityPlayer;
import com.mivorio.dev540689.app553951.Activities.ActivityPlayerOnline;
import com.mivorio.dev540689.app553951.Helper.DatabaseHelper;
import com.mivorio.dev540689.app553951.Helper.DatabaseHelperFav;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PlayerFavouriteTest extends AppTest {

    private static final String AUDIO = "https://apps.example/audio/morning.mp3";
    /**
     * Slot 0 is the title, slots 1 to 6 become EXTRA_AUDIO_TITLE1 to EXTRA_AUDIO_TITLE6, and slot
     * 7 is AUDIO, so a row seeded from TRACK matches what the player is given.
     */
    private static final String[] TRACK = {"Morning Theme", "Track 1", "", "", "", "", "", AUDIO};

    private Activity player(Class<? extends Activity> player) {
        // Registers a 60 000 ms track with no preparation delay for AUDIO, so the shadow media
        // player accepts this source and can prepare it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(app, player).putExtra("EXTRA_AUDIO_TITLE", TRACK[0]).putExtra("EXTRA_AUDIO", AUDIO);
        // The loop covers i = 1 to 6, so i = 1 puts "Track 1" under EXTRA_AUDIO_TITLE1; slot 0
        // goes under the unsuffixed key and slot 7 under EXTRA_AUDIO.
        for (int i = 1; i < 7; i++) {
            intent.putExtra("EXTRA_AUDIO_TITLE" + i, TRACK[i]);
        }
        // setup() takes the activity through create, start and resume; idle() follows because the
        // first test expects playback to have started by the time this returns.
        Activity activity = Robolectric.buildActivity(player, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The cast expects the id to name a TextView or a subclass such as Button; any other view type
     * throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playerStartsTheTrackAndPausesOnTheButton() {
        Activity player = player(ActivityPlayer.class);
        assertEquals("Morning Theme", text(player, R.id.title));
        // The button reads "Pause" while the track plays, and one click turns it back to "Play".
        assertEquals("started once prepared", "Pause", text(player, R.id.play));
        player.findViewById(R.id.play).performClick();
        assertEquals("Play", text(player, R.id.play));
    }

    @Test
    public void eachPlayerKeepsItsFavouritesInItsOwnStore() {
        Activity player = player(ActivityPlayer.class);
        player.findViewById(R.id.favourite).performClick();
        // A single click adds the row, and the button label turns into the remove action; a second
        // click deletes the row again.
        assertEquals("Morning Theme", new DatabaseHelper(app).getFavouriteList().get(0).title);
        assertEquals("Remove from favourites", text(player, R.id.favourite));
        player.findViewById(R.id.favourite).performClick();
        assertTrue(new DatabaseHelper(app).getFavouriteList().isEmpty());

        // A second player, the online one, is started on the same app; its favourite must land
        // only in DatabaseHelperFav, so DatabaseHelper stays empty.
        player(ActivityPlayerOnline.class).findViewById(R.id.favourite).performClick();
        assertEquals(AUDIO, new DatabaseHelperFav(app).getFavouriteList().get(0).audio);
        assertTrue(new DatabaseHelper(app).getFavouriteList().isEmpty());
    }

    @Test
    public void favouritesShowEachStoreInItsTabAndOpenItsPlayer() {
        // Only the DatabaseHelper store is seeded, so the first tab shows one row with its empty
        // view hidden, while the second tab's empty view (empty1) shows.
        new DatabaseHelper(app).addFavourite(TRACK);
        ActivityFavourite favourites = Robolectric.setupActivity(ActivityFavourite.class);
        assertEquals(1, rows(favourites, R.id.recyclerview_fav));
        assertFalse(shows(favourites, R.id.empty));
        assertTrue(shows(favourites, R.id.empty1));
        assertFalse(shows(favourites, R.id.list1));
        // button_qorae shows list1 and hides list; button_list switches back so the row click
        // lands in the first tab's list.
        favourites.findViewById(R.id.button_qorae).performClick();
        assertTrue(shows(favourites, R.id.list1));
        assertFalse(shows(favourites, R.id.list));
        favourites.findViewById(R.id.button_list).performClick();
        row(favourites, R.id.recyclerview_fav, 0).performClick();
        Intent intent = shadowOf(favourites).getNextStartedActivity();
        // A row from the DatabaseHelper store opens ActivityPlayer, not the online player, and
        // passes the stored URL as EXTRA_AUDIO.
        assertEquals(".Activities.ActivityPlayer", intent.getComponent().getShortClassName());
        assertEquals(AUDIO, intent.getStringExtra("EXTRA_AUDIO"));
    }

    @Test
    public void removingAFavouriteAsksFirstAndCancelKeepsIt() {
        DatabaseHelperFav store = new DatabaseHelperFav(app);
        store.addFavourite(TRACK);
        // Two rows are seeded so that removing row 0 ("Morning Theme") leaves "Other" to check
        // against.
        store.addFavourite("Other", "", "", "", "", "", "", "https://apps.example/audio/other.mp3");
        ActivityFavourite favourites = Robolectric.setupActivity(ActivityFavourite.class);
        row(favourites, R.id.recyclerview_fav1, 0).findViewById(R.id.remove).performClick();
        assertTrue(shows(favourites, R.id.lyt_dialog_delete));
        favourites.findViewById(R.id.cancel).performClick();
        // The dialog is expected to be gone only after 300 ms of idle time, not straight after the
        // cancel click.
        idleFor(300);
        assertFalse(shows(favourites, R.id.lyt_dialog_delete));
        // Cancel must leave both rows in the store.
        assertEquals(2, store.getFavouriteList().size());

        row(favourites, R.id.recyclerview_fav1, 0).findViewById(R.id.remove).performClick();
        favourites.findViewById(R.id.yes).performClick();
        // Confirming deletes row 0, the list shrinks to one row, and the toast names the removed
        // title.
        assertEquals("Other", store.getFavouriteList().get(0).title);
        assertEquals(1, rows(favourites, R.id.recyclerview_fav1));
        assertEquals("Removed Morning Theme from favourites", ShadowToast.getTextOfLatestToast());
        // Removing the last row must bring back the empty view for that tab.
        row(favourites, R.id.recyclerview_fav1, 0).findViewById(R.id.remove).performClick();
        favourites.findViewById(R.id.yes).performClick();
        assertTrue(shows(favourites, R.id.empty1));
    }
}
