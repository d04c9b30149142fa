/*
 * Shows the list of audio tracks. The list comes from one of three places: the bundled assets, a
 * remote JSON feed, or a list the splash screen already loaded. Native ad placeholders are mixed
 * into the loaded tracks before they reach the adapter. Tapping a playable row shows an
 * interstitial and then opens the player. Tapping a locked row opens a slide-up dialog that offers
 * a reward video. Earning the reward stores that item through PrefSettings and rebuilds the list.
 * The loaded list is kept in the static totalPlayList and referenced by currentPlayList. Views
 * must be bound in onCreate before either load runs, because both loads toggle them.
 */
package com.mivorio.dev540689.app553951.Activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorio.dev540689.app553951.AdManager.AdManager;
import com.mivorio.dev540689.app553951.AdManager.InterfaceAd.OnRewardAdapter;
import com.mivorio.dev540689.app553951.Adapaters.AdapterList;
import com.mivorio.dev540689.app553951.Config;
import com.mivorio.dev540689.app553951.Helper.ApplicationPrefs;
import com.mivorio.dev540689.app553951.Helper.AssetReader;
import com.mivorio.dev540689.app553951.Helper.ConnectionHelper;
import com.mivorio.dev540689.app553951.Helper.PrefSettings;
import com.mivorio.dev540689.app553951.Helper.Utils;
import com.mivorio.dev540689.app553951.Interfaces.OnAssetReaderListener;
import com.mivorio.dev540689.app553951.Interfaces.OnConnectionListener;
import com.mivorio.dev540689.app553951.Interfaces.OnPlayListListener;
import com.mivorio.dev540689.app553951.Models.AppsModels;
import com.mivorio.dev540689.app553951.Models.AudioModels;
import com.mivorio.dev540689.app553951.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityList extends AppCompatActivity {

    /**
     * Intent extra key for the data source: true loads online data, and a missing extra reads as
     * false, so the bundled assets are used.
     */
    public static final String EXTRA_LIST_STATUS = "EXTRA_LIST_STATUS";
    private ApplicationPrefs applicationPrefs;
    private PrefSettings prefSettings;

    private AdapterList adapterList;
    /**
     * Public and static, so it outlives this activity; each successful load replaces it with the
     * loaded list object itself rather than a copy.
     */
    public static List<AudioModels> totalPlayList = new ArrayList<>();

    /**
     * Source list for includeNativePlayList; it is reassigned to point at the loaded list, so
     * after a load it shares that object with totalPlayList or the splash list.
     */
    private List<AudioModels> currentPlayList = new ArrayList<>();

    private RecyclerView recyclerView;
    private RelativeLayout recyclerShimmer;
    private RelativeLayout reconnect;
    private LinearLayout failed;

    /**
     * Root of the locked-item overlay; it is only assigned in buildLockedDialog, so
     * showLockedDialog must not run before that.
     */
    View lytDialogLocked;

    /**
     * Read once in onCreate; it picks the load path and is also forwarded to the player.
     */
    private boolean isListOnline;

    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        isListOnline = getIntent().getBooleanExtra(EXTRA_LIST_STATUS, false);

        applicationPrefs = new ApplicationPrefs(getApplicationContext());
        prefSettings = new PrefSettings(getApplicationContext());

        adManager = new AdManager(ActivityList.this);
        // The interstitial is prepared here so it can be ready for the first row tap.
        adManager.buildInterstitial();

        failed = findViewById(R.id.failed);
        reconnect = findViewById(R.id.reconnect);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerShimmer = findViewById(R.id.item_list_shimmer);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityList.this);
        recyclerView.setLayoutManager(linearLayoutManager);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The built-in title is hidden and the custom toolbar_title view shows the text instead;
        // the up arrow is routed to onBackPressed in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            TextView mTitle = findViewById(R.id.toolbar_title);
            mTitle.setText(R.string.titleList);
        }

        // Three paths: online with an empty splash list fetches the feed, online with a filled
        // splash list reuses it with no network call and no retry listener, and offline reads the
        // assets.
        if (isListOnline) {
            if (ActivitySplash.onlinePlayList.isEmpty()) {
                readOnlineData();
                // Retry shows the shimmer again and waits 1500 ms before fetching, so the
                // placeholder is visible before the result arrives.
                reconnect.setOnClickListener(v -> {
                    Utils.setAnimationViews(v);
                    recyclerView.setVisibility(View.GONE);
                    recyclerShimmer.setVisibility(View.VISIBLE);
                    failed.setVisibility(View.GONE);
                    new Handler().postDelayed(this::readOnlineData, 1500);
                });
            } else {
                currentPlayList.clear();
                // Reuses the splash screen's list object directly, so the rows appear at once
                // without a shimmer delay.
                currentPlayList = ActivitySplash.onlinePlayList;
                buildingListTracks();
            }
        } else {
            readOfflineData();
            reconnect.setOnClickListener(v -> {
                Utils.setAnimationViews(v);
                recyclerView.setVisibility(View.GONE);
                recyclerShimmer.setVisibility(View.VISIBLE);
                failed.setVisibility(View.GONE);
                new Handler().postDelayed(this::readOfflineData, 1500);
            });
        }
    }

    /**
     * Shows the shimmer and asks AssetReader for the tracks; a failure swaps the shimmer for the
     * failed panel, while a null list leaves the shimmer showing.
     */
    private void readOfflineData() {
        recyclerView.setVisibility(View.GONE);
        recyclerShimmer.setVisibility(View.VISIBLE);
        failed.setVisibility(View.GONE);
        new AssetReader(ActivityList.this).setOnAssetsHandleListener(new OnAssetReaderListener() {
            @Override
            public void onAssetsHandleListener(List<AudioModels> totalPlayList) {
                if (totalPlayList != null) {
                    ActivityList.totalPlayList = totalPlayList;
                    currentPlayList.clear();
                    currentPlayList = totalPlayList;
                    // Offline results are held behind the shimmer for 1500 ms before building; the
                    // online path builds immediately.
                    new Handler().postDelayed(ActivityList.this::buildingListTracks, 1500);
                }
            }

            @Override
            public void onListFailed(String message) {
                recyclerView.setVisibility(View.GONE);
                recyclerShimmer.setVisibility(View.GONE);
                failed.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same flow as readOfflineData, but the data comes from Config.JSON_URL; only the full track
     * list is used, and the latest-tracks and apps lists are ignored.
     */
    private void readOnlineData() {
        recyclerView.setVisibility(View.GONE);
        recyclerShimmer.setVisibility(View.VISIBLE);
        failed.setVisibility(View.GONE);
        new ConnectionHelper(ActivityList.this, Config.JSON_URL).setOnConnectionListener(new OnConnectionListener() {
            @Override
            public void onConnectionSuccessful(List<AudioModels> totalPlayList, List<AudioModels> latestPlayList, List<AppsModels> appList
            ) {
                // A null list changes nothing, so the shimmer stays up and no failed panel
                // appears.
                if (totalPlayList != null) {
                    ActivityList.totalPlayList = totalPlayList;
                    currentPlayList.clear();
                    currentPlayList = totalPlayList;
                    buildingListTracks();
                }
            }

            @Override
            public void onConnectionFailed(String message) {
                recyclerView.setVisibility(View.GONE);
                recyclerShimmer.setVisibility(View.GONE);
                failed.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Creates a fresh adapter from currentPlayList with ads mixed in each time it runs; it runs
     * after every load and again after a reward is earned.
     */
    private void buildingListTracks() {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerShimmer.setVisibility(View.GONE);

        adapterList = new AdapterList(ActivityList.this, includeNativePlayList(), adManager);
        recyclerView.setAdapter(adapterList);
        adapterList.notifyDataSetChanged();

        adapterList.setOnPlayListListener(new OnPlayListListener() {
            @Override
            public void onPlayListItemsClick(
                    View view,
                    String title,
                    String title1,
                    String title2,
                    String title3,
                    String title4,
                    String title5,
                    String title6,
                    String audio,
                    int position) {

                // The player receives the tapped row's titles, its audio, its adapter position and
                // the online flag; EXTRA_JSON_NAME is always 0 here.
                Intent intent = new Intent(getApplicationContext(), ActivityPlayer.class);
                intent.putExtra("EXTRA_JSON_NAME", 0);
                intent.putExtra("EXTRA_AUDIO_TITLE", title);
                intent.putExtra("EXTRA_AUDIO_TITLE1", title1);
                intent.putExtra("EXTRA_AUDIO_TITLE2", title2);
                intent.putExtra("EXTRA_AUDIO_TITLE3", title3);
                intent.putExtra("EXTRA_AUDIO_TITLE4", title4);
                intent.putExtra("EXTRA_AUDIO_TITLE5", title5);
                intent.putExtra("EXTRA_AUDIO_TITLE6", title6);
                intent.putExtra("EXTRA_AUDIO", audio);
                intent.putExtra("EXTRA_POSITION", position);
                intent.putExtra("EXTRA_PLAYER_ONLINE_OFFLINE", isListOnline);
                // With CLEAR_TOP, an ActivityPlayer already in the task is brought forward and the
                // activities above it are cleared, instead of a second player being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The player only starts from the interstitial's completion callback, so the ad
                // finishes or is dismissed before the navigation happens.
                if (adManager != null) {
                    adManager.showInterstitial(view, () -> startActivity(intent));
                } else {
                    startActivity(intent);
                }
            }

            @Override
            public void onPlayListLocked(
                    View view,
                    String title,
                    String title1,
                    String title2,
                    String title3,
                    String title4,
                    String title5,
                    String title6,
                    int position) {

                // The dialog is wired with this row's data before it is shown, so the reward
                // callback can record exactly this item.
                buildLockedDialog(title, title1, title2, title3, title4, title5, title6, position);
                showLockedDialog(true);
            }
        });
    }

    /**
     * Inserts an AudioModels(true) placeholder before every Nth real track, where N is
     * getNativeTimer. For example, N=3 with 7 tracks gives t0,t1,t2,ad,t3,t4,t5,ad,t6. The check
     * runs before each add, so no ad ever trails the last track. If N=0, the first iteration
     * matches, so there is one ad at the top and no more. Any exception returns whatever was built
     * so far, which may be partial or empty.
     */
    private List<AudioModels> includeNativePlayList() {
        List<AudioModels> finalList = new ArrayList<>();
        try {
            if (adManager.isNativeNetworkAvailable()) {
                if (!currentPlayList.isEmpty()) {
                    int count = 0;
                    for (int i = 0; i < currentPlayList.size(); i++) {
                        if (count == applicationPrefs.getNativeTimer()) {
                            count = 0;
                            finalList.add(new AudioModels(true));
                        }
                        finalList.add(currentPlayList.get(i));
                        count = count + 1;
                    }
                }
            } else {
                // Without native ads, the adapter gets the currentPlayList object itself, not a
                // copy.
                finalList = currentPlayList;
            }
        } catch (Exception ignored) {

        }
        return finalList;
    }


    /**
     * Resets the watch button to its idle state on each open and registers reward callbacks that
     * capture this item's titles and position.
     */
    private void buildLockedDialog(
            String title,
            String title1,
            String title2,
            String title3,
            String title4,
            String title5,
            String title6,
            int position) {

        lytDialogLocked = findViewById(R.id.lyt_dialog_locked);
        ConstraintLayout mainLayout = findViewById(R.id.lyt_panel_view_locked);
        mainLayout.setBackgroundColor(getResources().getColor(R.color.semiTransparentColor));
        // An empty click listener makes the overlay consume taps, so they don't fall through to
        // the list underneath.
        lytDialogLocked.setOnClickListener(v -> {
        });
        LinearLayout lnr_watch = findViewById(R.id.lnr_watch);
        LinearLayout lnr_loading = findViewById(R.id.lnr_loading);
        lnr_watch.setVisibility(View.VISIBLE);
        lnr_loading.setVisibility(View.GONE);
        lnr_watch.setClickable(true);
        lnr_watch.setOnClickListener(v -> {
            lnr_watch.setVisibility(View.GONE);
            lnr_loading.setVisibility(View.VISIBLE);
            // Disabling the button stops a second tap from requesting another video while the
            // first one is loading.
            lnr_watch.setClickable(false);
            if (adManager != null) {
                adManager.buildRewardVideo();
            } else {
                if (!isFinishing()) {
                    showLockedDialog(false);
                }
            }
        });

        if (adManager != null) {
            adManager.setOnRewardAdapter(new OnRewardAdapter() {
                @Override
                public void onAdapterRewardLoaded() {
                    // The reward video is shown as soon as it has loaded, with no further user
                    // action.
                    adManager.showRewardVideo();
                }

                @Override
                public void onAdapterEarnedReward() {
                    // The item is saved as rewarded first, then the list is rebuilt so a new
                    // adapter is created after the save.
                    prefSettings.setAudioRewardVideo(title, title1, title2, title3, title4, title5, title6, position);
                    buildingListTracks();
                    if (!isFinishing()) {
                        showLockedDialog(false);
                    }
                }

                // A skipped video leaves the dialog open, still showing the loading row with the
                // watch button hidden.
                @Override
                public void onAdapterVideoSkipped() {
                }

                @Override
                public void onAdapterRewardFailed(String message) {
                    // On failure, a toast is shown and the dialog closes, so the user can tap the
                    // row again to retry.
                    Toast.makeText(getApplicationContext(), "Failed to load reward video, try again !", Toast.LENGTH_SHORT).show();
                    if (!isFinishing()) {
                        showLockedDialog(false);
                    }
                }
            });
        }

        View close = findViewById(R.id.close);
        // Closing is allowed at any point, including while a reward video is loading.
        close.setOnClickListener(view -> {
            try {
                if (!isFinishing()) {
                    showLockedDialog(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Showing makes the overlay visible, fades it from 0.1 to 1 alpha over 300 ms, and slides the
     * card up. Hiding reverses both animations and only sets the overlay to GONE after the same
     * 300 ms, so the fade can finish first.
     */
    private void showLockedDialog(boolean show) {
        if (show) {
            lytDialogLocked.setVisibility(View.VISIBLE);
            slideUp(findViewById(R.id.dialog_card_view_locked));
            ObjectAnimator animator = ObjectAnimator.ofFloat(lytDialogLocked, View.ALPHA, 0.1f, 1f);
            animator.setDuration(300);
            animator.start();
        } else {
            slideDown(findViewById(R.id.dialog_card_view_locked));
            ObjectAnimator alpha = ObjectAnimator.ofFloat(lytDialogLocked, View.ALPHA, 1f, 0.1f);
            alpha.setDuration(300);
            alpha.start();
            // The main-thread delay matches the 300 ms animation length; a shorter delay would cut
            // off the fade.
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> lytDialogLocked.setVisibility(View.GONE), 300);
        }
    }

    /**
     * The card starts offset downward by the height of mainList and animates to its place;
     * setFillAfter keeps it at the end position.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                findViewById(R.id.mainList).getHeight(),
                0);
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Moves the card down by the height of mainList without changing its visibility; the overlay's
     * delayed GONE in showLockedDialog hides it.
     */
    public void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                findViewById(R.id.mainList).getHeight());
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.privacy:
                // The privacy entry opens FragmentWebView, with CLEAR_TOP reusing an existing
                // instance in the task.
                Intent privacyPolicy = new Intent(getApplicationContext(), FragmentWebView.class);
                privacyPolicy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacyPolicy);
                return true;

            case R.id.rate:
                // Rating and sharing first check connectivity; when offline, a centered toast is
                // shown instead.
                if (isOnline()) {
                    Utils.setRateApplication(getApplicationContext());
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case R.id.share:
                if (isOnline()) {
                    Utils.setShareApplication(getApplicationContext());
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each return to the foreground rebinds the current adapter's rows and builds the banner
     * again; errors from either step are swallowed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapterList != null) {
            try {
                adapterList.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        }
        try {
            adManager.buildBanner();
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns true while a connection is still being set up as well as when connected, and false
     * when there is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onDestroy() {
        // The banner is released when the activity is destroyed; any exception from this is
        // ignored.
        super.onDestroy();
        try {
            adManager.onDestroyBanner();
        } catch (Exception ignored) {
        }
    }
}
