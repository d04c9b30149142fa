/*
 * Runs one fetch on a new thread for each setOnConnectionListener call. The served JSON is read,
 * its three arrays are parsed, and its settings object is saved to ApplicationPrefs. After that
 * the lists go to the listener on the UI thread. Any exception in that sequence, whether from the
 * network, from parsing or from a missing key, ends in onConnectionFailed instead.
 */
package com.mivorio.dev540689.app553951.Helper;

import android.app.Activity;

import com.mivorio.dev540689.app553951.Interfaces.OnConnectionListener;
import com.mivorio.dev540689.app553951.Models.AppsModels;
import com.mivorio.dev540689.app553951.Models.AudioModels;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Fetches the served JSON off the main thread, stores its settings in ApplicationPrefs and answers
 * on the main thread with its three lists, or with the failure.
 */
public class ConnectionHelper {

    private final Activity activity;
    private final String url;

    public ConnectionHelper(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void setOnConnectionListener(OnConnectionListener listener) {
        new Thread(() -> {
            try {
                JSONObject json = new JSONObject(fetch());
                // All three arrays are parsed before the settings are saved, so a response missing
                // any of them leaves the stored settings unchanged.
                List<AudioModels> totalPlayList = AudioModels.listFromJson(json.getJSONArray("totalPlayList"));
                List<AudioModels> latestPlayList = AudioModels.listFromJson(json.getJSONArray("latestPlayList"));
                List<AppsModels> appList = AppsModels.listFromJson(json.getJSONArray("appList"));
                new ApplicationPrefs(activity.getApplicationContext()).setSettings(json.getJSONObject("settings"));
                // Posted with runOnUiThread because this code runs on the worker thread, and the
                // listener's callers touch UI state.
                activity.runOnUiThread(() -> listener.onConnectionSuccessful(totalPlayList, latestPlayList, appList));
            } catch (Exception e) {
                activity.runOnUiThread(() -> listener.onConnectionFailed(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private String fetch() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each for connecting and for reading, so a stalled server ends in
        // onConnectionFailed rather than holding the thread.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            return Utils.readText(in);
        } finally {
            // disconnect runs after the stream is closed, on success and on error alike.
            connection.disconnect();
        }
    }
}
