/*
 * Routes each home button to a list screen. The two ActivityList buttons differ only in the
 * EXTRA_LIST_STATUS flag, and the other two open ActivityListOnline and ActivityFavourite. A
 * native ad is requested last, after the layout is set.
 */
package com.mivorio.dev540689.app553951.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivorio.dev540689.app553951.AdManager.AdManager;
import com.mivorio.dev540689.app553951.R;

/**
 * The home screen: a button for each list and for the favourites, and a native ad.
 */
public class ActivityMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // False here and true on the next button choose between the bundled list and the online
        // list inside the same ActivityList.
        findViewById(R.id.bundled_list).setOnClickListener(v -> startActivity(
                new Intent(this, ActivityList.class).putExtra(ActivityList.EXTRA_LIST_STATUS, false)));
        findViewById(R.id.online_list).setOnClickListener(v -> startActivity(
                new Intent(this, ActivityList.class).putExtra(ActivityList.EXTRA_LIST_STATUS, true)));
        findViewById(R.id.second_list).setOnClickListener(v ->
                startActivity(new Intent(this, ActivityListOnline.class)));
        findViewById(R.id.favourites).setOnClickListener(v ->
                startActivity(new Intent(this, ActivityFavourite.class)));

        // A new AdManager is made each time this screen is created, once the layout is in place.
        new AdManager(this).buildNative();
    }
}
