/*
 * Shows two favourites lists, each loaded from its own database helper into its own RecyclerView,
 * and two tab buttons switch which list is visible. Tapping an item starts a player activity,
 * behind an interstitial ad when the ad manager exists: ActivityPlayer for the first list and
 * ActivityPlayerOnline for the second. Removing an item opens one delete dialog built into the
 * layout, which both lists share. Each remove-alert method rebinds the dialog's Yes button to its
 * own database and list before the dialog is shown. Banner ads are built on every resume and
 * released on destroy.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorio.dev540689.app553951.AdManager.AdManager;
import com.mivorio.dev540689.app553951.Adapaters.AdapterFavourite;
import com.mivorio.dev540689.app553951.Adapaters.AdapterFavourite1;
import com.mivorio.dev540689.app553951.Helper.DatabaseHelper;
import com.mivorio.dev540689.app553951.Helper.DatabaseHelperFav;
import com.mivorio.dev540689.app553951.Helper.Utils;
import com.mivorio.dev540689.app553951.Interfaces.OnListFavouriteListener;
import com.mivorio.dev540689.app553951.Interfaces.OnListFavouriteListener1;
import com.mivorio.dev540689.app553951.Models.AudioFavourite;
import com.mivorio.dev540689.app553951.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityFavourite extends AppCompatActivity {

    /**
     * Backs the first list (favouriteList, recyclerView); its rows are deleted through
     * removeFavouriteAlert.
     */
    private DatabaseHelper databaseHelper;
    /**
     * Backs the second list (favouriteList1, recyclerView1); its rows are deleted through
     * removeFavouriteAlert1.
     */
    private DatabaseHelperFav databaseHelperFav;

    private RecyclerView recyclerView;
    private RecyclerView recyclerView1;

    /**
     * Each build method replaces these lists with a fresh result from its helper, so they always
     * mirror the database after a load or delete.
     */
    private List<AudioFavourite> favouriteList, favouriteList1;

    private LinearLayout empty;
    private LinearLayout empty1;
    private RelativeLayout list;
    private RelativeLayout list1;

    /**
     * Stays null until a remove-alert method first assigns it, so showDeleteDialog must never run
     * before one of them.
     */
    View lytDialogDelete;

    private AdManager adManager;

    /**
     * Starts both lists empty so they are non-null before onCreate loads them.
     */
    public ActivityFavourite() {

        this.favouriteList = new ArrayList<>();
        this.favouriteList1 = new ArrayList<>();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        // The interstitial is prepared here, once, and shown later when a favourite item is
        // tapped.
        adManager = new AdManager(this);
        adManager.buildInterstitial();

        databaseHelper = new DatabaseHelper(getApplicationContext());
        databaseHelperFav = new DatabaseHelperFav(getApplicationContext());

        //list
        list = findViewById(R.id.list);
        list1 = findViewById(R.id.list1);

        recyclerView = findViewById(R.id.recyclerview_fav);
        recyclerView1 = findViewById(R.id.recyclerview_fav1);

        // A span count of 1 makes the grid a single column, so it lays out like a vertical list.
        recyclerView1.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        recyclerView1.setHasFixedSize(true);

        empty = findViewById(R.id.empty);
        empty1 = findViewById(R.id.empty1);

        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        recyclerView.setHasFixedSize(true);

        // Both lists load up front, so switching tabs only changes visibility and never queries
        // the database again.
        buildFavouriteList();
        buildFavouriteList1();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the default title and shows the up arrow; R.string.title_fav goes into the
        // toolbar's own TextView instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            TextView title = findViewById(R.id.toolbar_title);
            title.setText(R.string.title_fav);
        }
        // View2 marks the first list's tab as selected and View1 marks the second's; each click
        // handler shows one and hides the other.
        final View View1 = findViewById(R.id.View1);
        final View View2 = findViewById(R.id.View2);

        ImageView button_qorae = findViewById(R.id.button_qorae);
        ImageView button_list = findViewById(R.id.button_list);

        // Selects the first tab: it shows recyclerView and its container, hides the second list's,
        // and swaps the button backgrounds and label colours.
        button_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.setAnimationViews(button_list);
                button_list.setBackgroundResource(R.drawable.btn);
                button_qorae.setBackgroundResource(R.drawable.btn1);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView1.setVisibility(View.GONE);
                View2.setVisibility(View.VISIBLE);
                View1.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                list1.setVisibility(View.GONE);
                // The labels are looked up again on each click, not cached in fields.
                TextView tt2 = findViewById(R.id.tt2);
                TextView tt1 = findViewById(R.id.tt1);
                tt2.setTextColor(getResources().getColor(R.color.Star1));
                tt1.setTextColor(getResources().getColor(R.color.white));
            }
        });

        // Mirror of the handler above, selecting the second list (recyclerView1, list1, View1).
        button_qorae.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.setAnimationViews(button_qorae);
                button_qorae.setBackgroundResource(R.drawable.btn);
                button_list.setBackgroundResource(R.drawable.btn1);
                recyclerView.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.VISIBLE);
                list1.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                TextView tt2 = findViewById(R.id.tt2);
                TextView tt1 = findViewById(R.id.tt1);
                tt2.setTextColor(getResources().getColor(R.color.white));
                tt1.setTextColor(getResources().getColor(R.color.Star1));
                View1.setVisibility(View.VISIBLE);
                View2.setVisibility(View.GONE);

            }
        });
    }
    /**
     * Reloads the first list from databaseHelper, attaches a new adapter and its listener, and
     * toggles the empty view; the Yes handler calls it again after a delete to refresh the screen.
     */
    private void buildFavouriteList() {
        this.favouriteList = databaseHelper.getFavouriteList();
        AdapterFavourite adapterFavourite = new AdapterFavourite(ActivityFavourite.this, favouriteList);
        recyclerView.setAdapter(adapterFavourite);
        adapterFavourite.notifyDataSetChanged();
        adapterFavourite.setOnListFavouriteListener(new OnListFavouriteListener() {
            @Override
            public void onFavouriteItemsClick(View view, String TITLE, String TITLE1, String TITLE2, String TITLE3, String TITLE4, String TITLE5, String TITLE6, String AUDIO, int position) {
                // Both lists send the same extra keys, so each player activity reads the track by
                // these names.
                final Intent intent = new Intent(getApplicationContext(), ActivityPlayer.class);
                intent.putExtra("EXTRA_JSON_NAME", 1);
                intent.putExtra("EXTRA_AUDIO", AUDIO);
                intent.putExtra("EXTRA_AUDIO_TITLE", TITLE);
                intent.putExtra("EXTRA_AUDIO_TITLE1", TITLE1);
                intent.putExtra("EXTRA_AUDIO_TITLE2", TITLE2);
                intent.putExtra("EXTRA_AUDIO_TITLE3", TITLE3);
                intent.putExtra("EXTRA_AUDIO_TITLE4", TITLE4);
                intent.putExtra("EXTRA_AUDIO_TITLE5", TITLE5);
                intent.putExtra("EXTRA_AUDIO_TITLE6", TITLE6);
                intent.putExtra("EXTRA_POSITION", position);
                // If the player is already in the task, the activities above it are cleared and
                // that instance is reused rather than stacked again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // With an ad manager, the activity starts from the callback passed to
                // showInterstitial; without one, it starts at once.
                if (adManager != null) {
                    adManager.showInterstitial(view, () -> startActivity(intent));
                } else {
                    startActivity(intent);
                }
            }

            @Override
            public void onFavouriteItemsRemove(View view, String TITLE, String TITLE1, String TITLE2, String TITLE3, String TITLE4, String TITLE5, String TITLE6, String AUDIO, int position) {
                // The order matters: removeFavouriteAlert assigns lytDialogDelete and binds Yes
                // for this item, and only then can showDeleteDialog use the view.
                removeFavouriteAlert(TITLE, TITLE1, TITLE2, TITLE3, TITLE4, TITLE5, TITLE6, AUDIO);
                showDeleteDialog(true);

            }
        });
        // The empty placeholder shows only when the database returned no rows, for example after
        // the last favourite is deleted.
        if (!favouriteList.isEmpty()) {
            empty.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Prepares the shared delete dialog for an item of the first list. The eight values are
     * captured by the Yes lambda, which replaces any listener a previous call set on the same
     * button, so the last alert opened decides what gets deleted.
     */
    private void removeFavouriteAlert(final String TITLE, final String TITLE1, final String TITLE2, final String TITLE3, final String TITLE4, final String TITLE5, final String TITLE6, final String AUDIO) {

        lytDialogDelete = findViewById(R.id.lyt_dialog_delete);
        ConstraintLayout lyt_panel_view = this.findViewById(R.id.lyt_panel_view_delete);
        LinearLayout lyt_panel_dialog = this.findViewById(R.id.lyt_panel_dialog_delete);


        // The translucent backdrop dims the screen behind the dialog card.
        lyt_panel_view.setBackgroundColor(getResources().getColor(R.color.semiTransparentColor));
        lyt_panel_dialog.setBackgroundResource(R.drawable.bouton_exit);

        // swallow clicks on the dialog overlay
        lytDialogDelete.setOnClickListener(view -> {

        });

        LinearLayout btnYes = this.findViewById(R.id.yes);
        btnYes.setOnClickListener(v -> {
            // The row is matched on all eight values, then the list is rebuilt so the adapter and
            // empty view reflect the deletion.
            databaseHelper.deleteFavourite(TITLE, TITLE1, TITLE2, TITLE3, TITLE4, TITLE5, TITLE6, AUDIO);
            buildFavouriteList();
            // The message is the remove_favourite string, the item's title, then the
            // remove_favourite_from string, joined by spaces.
            Toast.makeText(getApplicationContext(), getString(R.string.remove_favourite) + " " + TITLE + " " + getString(R.string.remove_favourite_from), Toast.LENGTH_SHORT).show();
            showDeleteDialog(false);
        });

        LinearLayout btnNo = this.findViewById(R.id.cancel);

        btnNo.setOnClickListener(v -> {
            showDeleteDialog(false);
        });

    }


    /**
     * Same steps as buildFavouriteList, using databaseHelperFav, recyclerView1 and empty1, with
     * taps going to ActivityPlayerOnline.
     */
    private void buildFavouriteList1() {
        this.favouriteList1 = databaseHelperFav.getFavouriteList();
        AdapterFavourite1 adapterFavourite1 = new AdapterFavourite1(ActivityFavourite.this, favouriteList1);

        recyclerView1.setAdapter(adapterFavourite1);
        adapterFavourite1.notifyDataSetChanged();

        adapterFavourite1.setOnListFavouriteListener1(new OnListFavouriteListener1() {
            @Override
            public void onFavouriteItemsClick1(View view, String TITLE, String TITLE1, String TITLE2, String TITLE3, String TITLE4, String TITLE5, String TITLE6, String AUDIO, int position) {
                final Intent intent = new Intent(getApplicationContext(), ActivityPlayerOnline.class);
                intent.putExtra("EXTRA_JSON_NAME", 1);
                intent.putExtra("EXTRA_AUDIO", AUDIO);
                intent.putExtra("EXTRA_AUDIO_TITLE", TITLE);
                intent.putExtra("EXTRA_AUDIO_TITLE1", TITLE1);
                intent.putExtra("EXTRA_AUDIO_TITLE2", TITLE2);
                intent.putExtra("EXTRA_AUDIO_TITLE3", TITLE3);
                intent.putExtra("EXTRA_AUDIO_TITLE4", TITLE4);
                intent.putExtra("EXTRA_AUDIO_TITLE5", TITLE5);
                intent.putExtra("EXTRA_AUDIO_TITLE6", TITLE6);
                intent.putExtra("EXTRA_POSITION", position);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (adManager != null) {
                    adManager.showInterstitial(view, () -> startActivity(intent));
                } else {
                    startActivity(intent);
                }

            }

            @Override
            public void onFavouriteItemsRemove1(View view, String TITLE, String TITLE1, String TITLE2, String TITLE3, String TITLE4, String TITLE5, String TITLE6, String AUDIO, int position) {

                // As in the first list, the alert must be set up before the dialog is shown.
                removeFavouriteAlert1(TITLE, TITLE1, TITLE2, TITLE3, TITLE4, TITLE5, TITLE6, AUDIO);

                showDeleteDialog(true);
            }
        });

        // empty1 is shown only when databaseHelperFav returned no rows.
        if (!favouriteList1.isEmpty()) {
            empty1.setVisibility(View.GONE);
        } else {
            empty1.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Same as removeFavouriteAlert, except Yes deletes through databaseHelperFav and rebuilds the
     * second list. Because both methods use the same view ids, each overwrites the other's Yes
     * listener.
     */
    private void removeFavouriteAlert1(final String TITLE, final String TITLE1, final String TITLE2, final String TITLE3, final String TITLE4, final String TITLE5, final String TITLE6, final String AUDIO) {

        lytDialogDelete = findViewById(R.id.lyt_dialog_delete);
        ConstraintLayout lyt_panel_view = this.findViewById(R.id.lyt_panel_view_delete);
        LinearLayout lyt_panel_dialog = this.findViewById(R.id.lyt_panel_dialog_delete);


        lyt_panel_view.setBackgroundColor(getResources().getColor(R.color.semiTransparentColor));
        lyt_panel_dialog.setBackgroundResource(R.drawable.bouton_exit);

        // swallow clicks on the dialog overlay
        lytDialogDelete.setOnClickListener(v -> {

        });

        LinearLayout btnYes = this.findViewById(R.id.yes);
        btnYes.setOnClickListener(v -> {
            databaseHelperFav.deleteFavourite(TITLE, TITLE1, TITLE2, TITLE3, TITLE4, TITLE5, TITLE6, AUDIO);
            buildFavouriteList1();
            Toast.makeText(getApplicationContext(), getString(R.string.remove_favourite) + " " + TITLE + " " + getString(R.string.remove_favourite_from), Toast.LENGTH_SHORT).show();
            showDeleteDialog(false);
        });

        LinearLayout btnNo = this.findViewById(R.id.cancel);

        btnNo.setOnClickListener(v -> {
            showDeleteDialog(false);
        });

    }

    /**
     * Showing makes the overlay visible, slides the card up and fades the overlay from 0.1 to full
     * alpha over 300 ms. Hiding reverses the slide and fade, and then sets the overlay to GONE.
     */
    private void showDeleteDialog(boolean show) {

        if (show) {
            lytDialogDelete.setVisibility(View.VISIBLE);
            slideUp(findViewById(R.id.dialog_card_view_delete));
            ObjectAnimator.ofFloat(lytDialogDelete, View.ALPHA, 0.1f, 1.0f).setDuration(300).start();
        } else {
            slideDown(findViewById(R.id.dialog_card_view_delete));
            ObjectAnimator.ofFloat(lytDialogDelete, View.ALPHA, 1.0f, 0.1f).setDuration(300).start();
            // The 300 ms delay matches the animation durations, so the overlay is removed only
            // after the slide and fade finish; hiding it at once would cut them off.
            new Handler(Looper.getMainLooper()).postDelayed(() -> lytDialogDelete.setVisibility(View.GONE), 300);
        }

    }

    /**
     * The card starts lower by the height of main_fav and moves up to its place. For example, with
     * main_fav 1600 px tall, it starts 1600 px down and rises over 300 ms. setFillAfter keeps the
     * end position.
     */
    public void slideUp(View view) {

        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, findViewById(R.id.main_fav).getHeight(), 0);
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Moves the card down by main_fav's height; setFillAfter leaves it off-screen until the next
     * slideUp starts a new animation from that offset.
     */
    public void slideDown(View view) {

        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, findViewById(R.id.main_fav).getHeight());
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
        // The up arrow goes back, privacy opens FragmentWebView, and rate and share run only when
        // isOnline is true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.privacy:
                final Intent intent = new Intent(getApplicationContext(), FragmentWebView.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;

            case R.id.rate:
                if (isOnline()) {
                    Utils.setRateApplication(getApplicationContext());
                    return true;
                } else {
                    // Offline, a centred toast replaces the action, and the item still counts as
                    // handled by returning true.
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case R.id.share:
                if (isOnline()) {
                    Utils.setShareApplication(getApplicationContext());
                    return true;
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;


        }
        // Any menu id not matched above is passed to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; any exception from building the banner is ignored, so an ad
        // failure cannot stop the screen from showing.
        try {
            adManager.buildBanner();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns false when there is no active network (netInfo is null); otherwise it returns true
     * while the network is connected or still connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner after the activity is destroyed, and ignores any exception just as
        // onResume does.
        try {
            adManager.onDestroyBanner();
        } catch (Exception ignored) {
        }
    }

}
