/*
 * Starts the JSON fetch and the splash timer together. When the fetch answers, it replaces the two
 * static lists. The timer opens the home screen whatever the fetch has done by then. The update
 * check reads the version code that ConnectionHelper saves in ApplicationPrefs, so if this fetch
 * has not finished it sees what an earlier successful fetch stored.
 */
package com.mivorio.dev540689.app553951.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mivorio.dev540689.app553951.BuildConfig;
import com.mivorio.dev540689.app553951.Config;
import com.mivorio.dev540689.app553951.Helper.ApplicationPrefs;
import com.mivorio.dev540689.app553951.Helper.ConnectionHelper;
import com.mivorio.dev540689.app553951.Interfaces.OnConnectionListener;
import com.mivorio.dev540689.app553951.Models.AppsModels;
import com.mivorio.dev540689.app553951.Models.AudioModels;
import com.mivorio.dev540689.app553951.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: fetches the served JSON, keeps its two lists for the list screens, and after
 * Config.TIME_SPLASH seconds opens the home screen, with the update screen over it when the JSON
 * names a newer version.
 */
public class ActivitySplash extends AppCompatActivity {

    /**
     * The served JSON's first list, shown by ActivityList online.
     */
    public static List<AudioModels> onlinePlayList = new ArrayList<>();
    /**
     * The served JSON's second list, shown by ActivityListOnline.
     */
    public static List<AudioModels> playList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new ConnectionHelper(this, Config.JSON_URL).setOnConnectionListener(new OnConnectionListener() {
            @Override
            public void onConnectionSuccessful(List<AudioModels> totalPlayList, List<AudioModels> latestPlayList, List<AppsModels> appList) {
                // The lists are replaced, not merged, on the main thread. A failed fetch leaves
                // whatever they held before, which is empty on the first start of the process.
                onlinePlayList = totalPlayList;
                playList = latestPlayList;
            }

            @Override
            public void onConnectionFailed(String message) {
                Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
        });

        // Config.TIME_SPLASH counts seconds; a value of 3, for example, posts openHome 3000 ms
        // later. The long literal makes the product a long, so it cannot overflow int.
        new Handler(Looper.getMainLooper()).postDelayed(this::openHome, Config.TIME_SPLASH * 1000L);
    }

    private void openHome() {
        startActivity(new Intent(this, ActivityMain.class));
        // Home is started first and the update screen second, so the update screen lies on top. A
        // stored version code of 12 against a build of 10 opens it. A missing or unreadable code
        // reads as 0.
        if (new ApplicationPrefs(getApplicationContext()).getVersionCode() > BuildConfig.VERSION_CODE) {
            startActivity(new Intent(this, UpdateActivity.class));
        }
        // Removes the splash so that back does not return to it.
        finish();
    }
}
