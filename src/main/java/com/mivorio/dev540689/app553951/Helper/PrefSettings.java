/*
 * Records unlocked tracks as boolean flags in a private SharedPreferences file, one per track,
 * keyed by the track's texts joined into one string; a flag once set is never cleared here.
 */
package com.mivorio.dev540689.app553951.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which locked tracks a watched reward video has unlocked. A track is known by its values, not by
 * its row, since ad rows shift the positions.
 */
public class PrefSettings {

    private final SharedPreferences preferences;

    public PrefSettings(Context context) {
        preferences = context.getSharedPreferences("pref_settings", Context.MODE_PRIVATE);
    }

    public void setAudioRewardVideo(String title, String title1, String title2, String title3,
                                    String title4, String title5, String title6, int position) {
        // apply writes in the background, but the in-memory preferences see the flag at once, so a
        // following getAudioRewardVideo returns true.
        preferences.edit()
                .putBoolean(key(title, title1, title2, title3, title4, title5, title6), true)
                .apply();
    }

    /**
     * Callers must pass the same seven texts in the same order as setAudioRewardVideo; adding the
     * audio URL would build a different key and read false.
     */
    public boolean getAudioRewardVideo(String... values) {
        return preferences.getBoolean(key(values), false);
    }

    private static String key(String... values) {
        // Example: the values "A" and "B" give the key "unlocked:A\nB".
        return "unlocked:" + String.join("\n", values);
    }
}
