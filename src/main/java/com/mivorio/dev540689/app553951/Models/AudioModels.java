/*
 * Builds list rows from JSON track objects and adds two flags: whether a track is locked and
 * whether the row is a native-ad slot. Ad slots carry empty strings in all eight values.
 */
package com.mivorio.dev540689.app553951.Models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a track list: a track, locked or not, or a slot for a native ad.
 */
public class AudioModels extends AudioFavourite {

    public final boolean locked;
    public final boolean nativeAd;

    /**
     * A native-ad slot; it carries no track.
     */
    public AudioModels(boolean nativeAd) {
        // Empty strings rather than nulls, so code that reads a slot's values still gets text.
        super("", "", "", "", "", "", "", "");
        this.locked = false;
        this.nativeAd = nativeAd;
    }

    public AudioModels(JSONObject track) throws JSONException {
        // title and audio are required and throw JSONException when missing; the six other texts
        // default to empty strings.
        super(track.getString("title"), track.optString("title1"), track.optString("title2"),
                track.optString("title3"), track.optString("title4"), track.optString("title5"),
                track.optString("title6"), track.getString("audio"));
        // A missing locked reads as false, leaving the track unlocked.
        this.locked = track.optBoolean("locked");
        this.nativeAd = false;
    }

    /**
     * The tracks of a list as the bundled file and the served JSON give them.
     */
    public static List<AudioModels> listFromJson(JSONArray tracks) throws JSONException {
        List<AudioModels> list = new ArrayList<>();
        for (int i = 0; i < tracks.length(); i++) {
            // One bad element aborts the whole list with JSONException, and every row built here
            // has nativeAd false.
            list.add(new AudioModels(tracks.getJSONObject(i)));
        }
        return list;
    }
}
