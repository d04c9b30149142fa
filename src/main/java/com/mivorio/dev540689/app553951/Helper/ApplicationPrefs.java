/*
 * Stores every field of the served settings object as text in the private application_prefs file
 * and reads each back through a getter named for its key. The number getters parse the stored text
 * and give 0 when the key is absent or the text is not an integer. A missing interval, native
 * timer or version code therefore reads as 0.
 */
package com.mivorio.dev540689.app553951.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The settings of the served JSON (ad networks, unit ids, interval, native timer, deep link and
 * version code), kept between starts.
 */
public class ApplicationPrefs {

    private final SharedPreferences preferences;

    public ApplicationPrefs(Context context) {
        preferences = context.getSharedPreferences("application_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Replaces the stored settings with those of the JSON, each under its own key.
     */
    public void setSettings(JSONObject settings) {
        // Cleared first, so keys dropped from the served JSON do not survive from an earlier
        // fetch. All edits land together on apply.
        SharedPreferences.Editor editor = preferences.edit().clear();
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns numbers and booleans into text, so a version_code of 12 is stored as
            // "12" and parsed back by getNumber.
            editor.putString(key, settings.optString(key));
        }
        // apply writes to disk in the background, while reads in this process see the new values
        // at once.
        editor.apply();
    }

    private String get(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Example: "5" gives 5, while "5.0" or an absent key throws NumberFormatException and gives 0.
     */
    private int getNumber(String key) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getBannerNetwork() {
        return get("banner_network");
    }

    public String getInterstitialNetwork() {
        return get("interstitial_network");
    }

    public String getNativeNetwork() {
        return get("native_network");
    }

    public String getRewardNetwork() {
        return get("reward_network");
    }

    public String getAdMobBanner() {
        return get("admob_banner");
    }

    public String getAdMobInterstitial() {
        return get("admob_interstitial");
    }

    public String getAdMobNative() {
        return get("admob_native");
    }

    public String getAdMobReward() {
        return get("admob_reward");
    }

    public String getFacebookBanner() {
        return get("facebook_banner");
    }

    public String getFacebookInterstitial() {
        return get("facebook_interstitial");
    }

    public String getFacebookNative() {
        return get("facebook_native");
    }

    public String getFacebookReward() {
        return get("facebook_reward");
    }

    public String getApplovinBanner() {
        return get("applovin_banner");
    }

    public String getApplovinInterstitial() {
        return get("applovin_interstitial");
    }

    public String getApplovinNative() {
        return get("applovin_native");
    }

    public String getApplovinReward() {
        return get("applovin_reward");
    }

    public int getAdInterval() {
        return getNumber("interval");
    }

    public int getNativeTimer() {
        return getNumber("native_timer");
    }

    public String getDeepLink() {
        return get("deep_link");
    }

    /**
     * Compared by ActivitySplash with BuildConfig.VERSION_CODE to decide whether the update screen
     * opens.
     */
    public int getVersionCode() {
        return getNumber("version_code");
    }
}
