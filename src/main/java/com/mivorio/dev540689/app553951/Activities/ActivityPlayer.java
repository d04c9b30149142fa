/*
 * Plays one track and toggles it as a favourite. The eight intent extras are read into values
 * once, and that same array is used as the title, the audio source and the favourites key.
 * Playback is prepared asynchronously and starts by itself when ready. Both the button labels are
 * recomputed from the player or the store after every change. Subclasses change only where
 * favourites are stored, by overriding openFavourites.
 */
package com.mivorio.dev540689.app553951.Activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivorio.dev540689.app553951.Helper.DatabaseHelper;
import com.mivorio.dev540689.app553951.R;

/**
 * Plays the track that ActivityList or the first favourites tab hands on, and keeps it as a
 * favourite of the first tab.
 */
public class ActivityPlayer extends AppCompatActivity {

    /**
     * Read in this order, so values[0] is shown as the title and values[7] is the audio source.
     * All eight together are what the favourites store matches on.
     */
    private static final String[] EXTRAS = {"EXTRA_AUDIO_TITLE", "EXTRA_AUDIO_TITLE1",
            "EXTRA_AUDIO_TITLE2", "EXTRA_AUDIO_TITLE3", "EXTRA_AUDIO_TITLE4", "EXTRA_AUDIO_TITLE5",
            "EXTRA_AUDIO_TITLE6", "EXTRA_AUDIO"};

    private final String[] values = new String[EXTRAS.length];
    private DatabaseHelper favourites;
    private MediaPlayer mediaPlayer;
    /**
     * Set only by the prepared listener, so taps on play do nothing until preparation ends.
     */
    private boolean prepared;
    private Button play;
    private Button favourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        for (int i = 0; i < EXTRAS.length; i++) {
            values[i] = getIntent().getStringExtra(EXTRAS[i]);
        }
        ((TextView) findViewById(R.id.title)).setText(values[0]);

        // Goes through openFavourites, so a subclass has chosen the store before the favourite
        // button first reads from it.
        favourites = openFavourites();
        favourite = findViewById(R.id.favourite);
        // A tap removes the track when it is already stored and adds it otherwise, then relabels
        // the button from the store.
        favourite.setOnClickListener(v -> {
            if (favourites.isFavourite(values)) {
                favourites.deleteFavourite(values);
            } else {
                favourites.addFavourite(values);
            }
            showFavourite();
        });
        showFavourite();

        play = findViewById(R.id.play);
        play.setOnClickListener(v -> playPause());
        mediaPlayer = new MediaPlayer();
        // Playback starts without a tap, because this listener sets prepared and then calls
        // playPause, which finds the player stopped and starts it.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            playPause();
        });
        mediaPlayer.setOnCompletionListener(mp -> play.setText(R.string.play));
        // A source that setDataSource rejects is reported with a toast. The player then never
        // prepares, and the play button stays inert.
        try {
            mediaPlayer.setDataSource(values[7]);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), R.string.audio_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The store this player's favourites go to.
     */
    protected DatabaseHelper openFavourites() {
        return new DatabaseHelper(getApplicationContext());
    }

    private void showFavourite() {
        favourite.setText(favourites.isFavourite(values) ? R.string.delete_favourite : R.string.add_favourite);
    }

    private void playPause() {
        if (!prepared) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        // The label is taken from the player's state after the call, not from the branch that ran.
        play.setText(mediaPlayer.isPlaying() ? R.string.pause : R.string.play);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native player when the screen goes away.
        mediaPlayer.release();
    }
}
