/*
 * Shows a list of audio tracks in a RecyclerView, loaded either from a JSON fetch (online mode) or
 * from an asset reader (offline mode), chosen by a boolean intent extra. While loading, a shimmer
 * view is shown; on failure a panel with a reconnect button appears, and the button retries after
 * 1.5 s. Tapping an unlocked item opens the player, with an interstitial ad first when an ad
 * manager exists. Tapping a locked item opens an in-layout dialog whose watch button loads a
 * rewarded video; earning the reward stores the item in preferences and rebuilds the list. A
 * static playList outlives each instance, and onResume rebuilds the list from it, adding native ad
 * placeholders when a connection is present.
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
import com.mivorio.dev540689.app553951.Adapaters.AdapterList1;
import com.mivorio.dev540689.app553951.Config;
import com.mivorio.dev540689.app553951.Helper.ApplicationPrefs;
import com.mivorio.dev540689.app553951.Helper.AssetOnline;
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

public class ActivityListOnline extends AppCompatActivity {
    /**
     * Key of the boolean extra that picks the mode: true reads online data, and an absent extra
     * reads as false, which selects offline mode.
     */
    public static final String EXTRA_LIST_STATUS = "EXTRA_LIST_STATUS";
    /**
     * Static, so it keeps the last loaded tracks across instances; the online reader, the offline
     * reader and the splash-list branch of onCreate all replace it, and onResume rebuilds from it.
     */
    public static List<AudioModels> playList = new ArrayList<>();
    private List<AudioModels> currentPlayList = new ArrayList<>();
    private RelativeLayout recyclerShimmer, reconnect;
    private RecyclerView recyclerView;
    private LinearLayout failed;
    private boolean isListOnline;
    private PrefSettings prefSettings;
    /**
     * Assigned only in buildLockedDialog, so showLockedDialog must not run before that method has
     * run at least once.
     */
    View lytDialogLocked;
    /**
     * Created once in onCreate and shared by item clicks, the locked dialog and the banner calls
     * in onResume and onDestroy.
     */
    private AdManager adManager;
    private ApplicationPrefs applicationPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        applicationPrefs = new ApplicationPrefs(getApplicationContext());
        isListOnline = getIntent().getBooleanExtra(EXTRA_LIST_STATUS, false);
        prefSettings = new PrefSettings(getApplicationContext());
        adManager = new AdManager(this);
        // The interstitial is built here, before any list exists, so it has been built before the
        // first item tap calls showInterstitial.
        adManager.buildInterstitial();
        failed = findViewById(R.id.failed);
        reconnect = findViewById(R.id.reconnect);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerShimmer = findViewById(R.id.item_list_shimmer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);  //Hide default title
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.text_Player);
        }
        // Online mode reuses the list the splash screen already fetched and skips the network;
        // only when that list is empty does it fetch, and only then is a retry handler attached.
        if(isListOnline){
            if (ActivitySplash.onlinePlayList.isEmpty()) {
                readOnlineData();
                // The retry listener hides the list and the failed panel, shows the shimmer, then
                // reads again after 1500 ms on the thread that handled the click.
                reconnect.setOnClickListener(v -> {

                    Utils.setAnimationViews(v);
                    recyclerView.setVisibility(View.GONE);
                    recyclerShimmer.setVisibility(View.VISIBLE);
                    failed.setVisibility(View.GONE);
                    new Handler().postDelayed(this::readOnlineData, 1500);
                });

            } else {
                currentPlayList.clear();
                // clear() empties the previous list object. After this line the field and the
                // static playList share the splash list instead of copying it.
                currentPlayList = ActivitySplash.onlinePlayList;
                playList = ActivitySplash.onlinePlayList;
                buildingListTracks(playList);
            }
        }else {
            // Offline mode reads at once and attaches the same retry behaviour, repeating the
            // offline read instead of the fetch.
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
     * Builds the track list from ActivitySplash.playList through AssetOnline; results arrive
     * through the listener, not as a return value.
     */
    private void readOfflineData() {

        recyclerView.setVisibility(View.GONE);
        recyclerShimmer.setVisibility(View.VISIBLE);
        failed.setVisibility(View.GONE);
        AssetOnline assetOnline = new AssetOnline(this, ActivitySplash.playList);
        assetOnline.setOnAssetsHandleListener(new OnAssetReaderListener() {
            @Override
            public void onAssetsHandleListener(List<AudioModels> audioModelsList) {
                // A null result is ignored, which leaves the shimmer showing with no list and no
                // failed panel.
                if (audioModelsList != null){
                    playList = audioModelsList;
                    // The list is shown only after a 3000 ms delay, and it gets native ad
                    // placeholders only when a connection is found at that moment.
                    new Handler().postDelayed(() -> {
                                if (Utils.connectionChecker(getApplicationContext())) {
                                    buildingListTracks(includeNativePlayList());
                                }else {
                                    buildingListTracks(playList);
                                }
                            }
                            , 3000);

                }
            }

            @Override
            public void onListFailed(String message) {
                // Failure hides both the list and the shimmer, so the failed panel with its
                // reconnect button is the only thing visible.
                recyclerView.setVisibility(View.GONE);
                recyclerShimmer.setVisibility(View.GONE);
                failed.setVisibility(View.VISIBLE);

            }
        });
    }

    private void readOnlineData() {
        recyclerView.setVisibility(View.GONE);
        recyclerShimmer.setVisibility(View.VISIBLE);
        failed.setVisibility(View.GONE);
        // Fetches from Config.JSON_URL; only totalPlayList is used to fill the screen.
        ConnectionHelper connectionHelper = new ConnectionHelper(this, Config.JSON_URL);
        connectionHelper.setOnConnectionListener(new OnConnectionListener() {
            @Override
            public void onConnectionSuccessful(List<AudioModels> totalPlayList, List<AudioModels> latestPlayList, List<AppsModels> appList) {
                // As in the offline reader, a null list leaves the shimmer showing.
                if (totalPlayList != null){
                    playList = totalPlayList;
                    currentPlayList.clear();
                    // The field now shares totalPlayList, so a later clear() also empties the list
                    // the connection returned.
                    currentPlayList = totalPlayList;
                    // This first display has no native placeholders; onResume adds them on later
                    // resumes when a connection exists.
                    buildingListTracks(playList);
                }

            }

            @Override
            public void onConnectionFailed(String result) {
                recyclerView.setVisibility(View.GONE);
                recyclerShimmer.setVisibility(View.GONE);
                failed.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Every call creates a new adapter and a new click listener, replacing the old ones. It shows
     * the list and hides the shimmer but leaves the failed panel's visibility unchanged.
     */
    private void buildingListTracks(List<AudioModels> list) {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerShimmer.setVisibility(View.GONE);
        AdapterList1 playListAdapter = new AdapterList1(this, list,adManager);
        recyclerView.setAdapter(playListAdapter);
        playListAdapter.notifyDataSetChanged();
        playListAdapter.setOnPlayListListener(new OnPlayListListener() {
            @Override
            public void onPlayListItemsClick(View v, String title, String title1, String title2, String title3, String title4, String title5, String title6, String audio, int position) {
                final Intent intent = new Intent(getApplicationContext(), ActivityPlayerOnline.class);
                // The player must read these same keys.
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
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing player instance in the task is brought
                // forward and the activities above it are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                if (adManager != null){
                    // startActivity runs from the ad callback, so the player opens only once
                    // showInterstitial invokes it.
                    adManager.showInterstitial(v, () -> startActivity(intent));
                }else {
                    startActivity(intent);
                }
            }

            @Override
            public void onPlayListLocked(View v, String title, String title1, String title2, String title3, String title4, String title5, String title6, int position) {
                // The dialog's listeners are rebound with this item's titles and position before
                // it is shown, so the reward unlocks the item tapped most recently.
                buildLockedDialog(title, title1, title2, title3, title4, title5, title6, position);
                showLockedDialog(true);
            }
        });
    }

    /**
     * Inserts an AudioModels(true) placeholder after each run of getNativeTimer() tracks. With a
     * timer of 3 and tracks A to E, count reaches 3 after C, so the result is A B C [ad] D E, with
     * nothing after E. With a timer of 0, one placeholder goes before A and count never returns to
     * 0. Without a native network, playList itself is returned. An exception returns whatever was
     * built so far.
     */
    private List<AudioModels> includeNativePlayList() {
        List<AudioModels> list = new ArrayList<>();
        try {
            if (adManager.isNativeNetworkAvailable()) {
                if (!playList.isEmpty()) {
                    int countPosition = 0;
                    for (int i = 0; i < playList.size(); i++) {
                        // The timer is read from preferences on every iteration rather than once.
                        if (countPosition == applicationPrefs.getNativeTimer()) {
                            list.add(new AudioModels(true));
                            countPosition = 0;
                        }
                        list.add(playList.get(i));
                        countPosition += 1;
                    }
                }
            } else {
                list = playList;
            }
        } catch (Exception e) {
        }
        return list;
    }

    private void buildLockedDialog(final String title, final String title1, final String title2, final String title3,
                                   final String title4, final String title5, final String title6, final int position) {
        lytDialogLocked = findViewById(R.id.lyt_dialog_locked);
        ConstraintLayout lytPanelViewLocked = findViewById(R.id.lyt_panel_view_locked);
        LinearLayout lytPanelDialogLocked = findViewById(R.id.lyt_panel_dialog_locked);

        lytPanelViewLocked.setBackgroundColor(getResources().getColor(R.color.semiTransparentColor));
        lytPanelDialogLocked.setBackgroundResource(R.drawable.bouton_exit);

        // An empty click listener makes the overlay clickable, so taps on it are consumed instead
        // of reaching the list underneath.
        lytDialogLocked.setOnClickListener(v -> {

        });

        LinearLayout lnrWatch;
        LinearLayout lnrLoading;
        lnrWatch = findViewById(R.id.lnr_watch);
        lnrLoading = findViewById(R.id.lnr_loading);

        // Each rebuild resets the watch button, because the previous click may have left it hidden
        // and unclickable.
        lnrWatch.setVisibility(View.VISIBLE);
        lnrLoading.setVisibility(View.GONE);

        lnrWatch.setClickable(true);
        lnrWatch.setOnClickListener(v -> {

            lnrWatch.setVisibility(View.GONE);
            lnrLoading.setVisibility(View.VISIBLE);

            // Disabling the button keeps repeated taps from starting more reward loads while one
            // is loading.
            lnrWatch.setClickable(false);

           // The rewarded video only loads here; onAdapterRewardLoaded shows it once loading
           // finishes.
           if (adManager != null) adManager.buildRewardVideo();
           else {
               if (!isFinishing()) {
                   showLockedDialog(false);
               }
           }
        });

        // The reward callbacks capture this call's titles and position, and each call to
        // buildLockedDialog replaces them.
        if (adManager != null)adManager.setOnRewardAdapter(new OnRewardAdapter() {
            @Override
            public void onAdapterRewardLoaded() {
                adManager.showRewardVideo();
            }

            @Override
            public void onAdapterEarnedReward() {
                // The unlock is stored first; the list is then rebuilt from playList (without
                // native placeholders), or read again offline if playList is empty, so the new
                // adapter is created after the unlock is saved.
                prefSettings.setAudioRewardVideo(title, title1, title2, title3, title4, title5, title6, position);
                if (!playList.isEmpty()) {
                    buildingListTracks(playList);
                } else {
                    readOfflineData();
                }
                // The isFinishing check avoids animating the dialog of an activity that is
                // closing.
                if (!isFinishing()) {
                    showLockedDialog(false);
                }
            }

            @Override
            public void onAdapterVideoSkipped() {

            }

            @Override
            public void onAdapterRewardFailed(String errorMessage) {
                // A failed load shows a toast and closes the dialog; the next locked tap rebuilds
                // the watch button.
                Toast.makeText(getApplicationContext(), "Failed to load reward video, try again !", Toast.LENGTH_SHORT).show();
                if (!isFinishing()) {
                    showLockedDialog(false);
                }
            }
        });
        // close button
        findViewById(R.id.close).setOnClickListener(v -> {
            // Closing only hides the dialog; the rewarded ad listener stays attached until the
            // next build.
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
     * Showing fades the overlay from 0.1 to 1.0 alpha while the card slides up. Hiding reverses
     * both and sets the overlay to GONE after 300 ms, matching the animation length so the fade
     * stays visible.
     */
    private void showLockedDialog(boolean show) {
        if (show) {
            lytDialogLocked.setVisibility(View.VISIBLE);

            slideUp(findViewById(R.id.dialog_card_view_locked));
            ObjectAnimator animator = ObjectAnimator.ofFloat(lytDialogLocked, View.ALPHA, 0.1f, 1.0f);
            animator.setDuration(300).start();
        } else {
            slideDown(findViewById(R.id.dialog_card_view_locked));
            ObjectAnimator animator = ObjectAnimator.ofFloat(lytDialogLocked, View.ALPHA, 1.0f, 0.1f);
            animator.setDuration(300).start();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                lytDialogLocked.setVisibility(View.GONE);
            }, 300);
        }
    }

    public void slideUp(View v) {
        v.setVisibility(View.VISIBLE);
        // The card starts offset downward by the height of mainList and moves to 0; if mainList
        // has not been laid out, that height is 0 and the card does not move.
        TranslateAnimation animate = new TranslateAnimation(0, 0, findViewById(R.id.mainList).getHeight(), 0);
        animate.setDuration(300);
        // setFillAfter keeps the card at the end position once the 300 ms animation is over.
        animate.setFillAfter(true);
        v.startAnimation(animate);
    }

    public void slideDown(View v) {
        // The card ends one mainList height below its place and stays there, so the next slideUp
        // starts from that offset.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, findViewById(R.id.mainList).getHeight());
        animate.setDuration(300);
        animate.setFillAfter(true);
        v.startAnimation(animate);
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
            case R.id.rate:
                // Rate and share first check for a network; if there is none, they show a centred
                // toast instead.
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
            case R.id.privacy:
                // The privacy entry starts FragmentWebView as an activity through an intent.
                final Intent intent = new Intent(getApplicationContext(), FragmentWebView.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This also runs right after onCreate, so on first start the list is built here as well. The
     * static playList outlives this activity, so a later instance shows it without reading again.
     * When it is empty, the offline reader runs only in offline mode; online mode waits for its
     * fetch.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!playList.isEmpty()){
            // With a connection, native placeholders are interleaved, following the same rule as
            // the delayed branch of readOfflineData.
            if (Utils.connectionChecker(getApplicationContext())) {
                buildingListTracks(includeNativePlayList());
            }else {
                buildingListTracks(playList);
            }
        }else if (!isListOnline) {
            readOfflineData();
        }
        // A banner is built on every resume; any exception from the ad manager is ignored.
        try {
            adManager.buildBanner();
        } catch (Exception ignored) {

        }

    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as online; a missing active network
        // returns false.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy banner
        try {
            // The banner is destroyed here; as in onResume, exceptions from the ad manager are
            // ignored.
            adManager.onDestroyBanner();
        } catch (Exception ignored) {

        }
    }
}
