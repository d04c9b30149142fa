/*
 * Loads ads of one named network through StandInAd and places them. Banners and natives go
 * straight into views of the activity. One interstitial and one reward ad are held loaded until
 * they are shown. Showing clears the held field first, so each loaded ad is shown at most once.
 * The interstitial reloads itself after it closes; the reward ad does not. Subclasses supply the
 * three reward callbacks.
 */
package com.mivorio.dev540689.app553951.AdManager.AdNetwork;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mivorio.dev540689.app553951.AdManager.DialogAd;
import com.mivorio.dev540689.app553951.AdManager.InterfaceAd.OnAdClosed;
import com.mivorio.dev540689.app553951.R;

import standin.ads.StandInAd;

/**
 * What the three network managers share: each unit comes from the ad network and goes into this
 * activity's views. The subclasses name the calls as AdManager makes them.
 */
abstract class NetworkManager {

    private final Activity activity;
    private final String network;
    private StandInAd interstitialAd;
    /**
     * Kept so that the interstitial can be reloaded with the same unit once it closes.
     */
    private String interstitialUnit;
    private StandInAd rewardAd;

    NetworkManager(Activity activity, String network) {
        this.activity = activity;
        this.network = network;
    }

    void buildBanner(String unitId) {
        // Banner and native look up fixed ids, so the activity's layout must contain bodyBanner or
        // bodyNative before these are called.
        buildInto(unitId, "banner", activity.findViewById(R.id.bodyBanner), null);
    }

    void buildNative(String unitId) {
        buildInto(unitId, "native", activity.findViewById(R.id.bodyNative), null);
    }

    /**
     * Loads a unit into the container; a list row's loading view, when given, goes either way.
     */
    void buildInto(String unitId, String format, ViewGroup container, View loading) {
        StandInAd.load(activity, network, format, unitId, new StandInAd.LoadListener() {
            @Override
            public void onLoaded(StandInAd ad) {
                // The row's loading view is hidden on both outcomes, so it never stays on screen
                // once a load has ended.
                if (loading != null) loading.setVisibility(View.GONE);
                // Clearing first makes a reload replace the earlier ad instead of stacking a
                // second view.
                container.removeAllViews();
                container.addView(ad.createView(activity));
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(String message) {
                if (loading != null) loading.setVisibility(View.GONE);
                // A failed load hides the container entirely rather than leaving empty space.
                container.setVisibility(View.GONE);
            }
        });
    }

    void destroyBanner() {
        ((ViewGroup) activity.findViewById(R.id.bodyBanner)).removeAllViews();
    }

    void buildInterstitial(String unitId) {
        // Stored before loading, so a later reload uses this unit even when this load fails.
        interstitialUnit = unitId;
        StandInAd.load(activity, network, "interstitial", unitId, new StandInAd.LoadListener() {
            @Override
            public void onLoaded(StandInAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onFailed(String message) {
                // A failure also drops an interstitial loaded earlier, so showInterstitial then
                // goes straight to onAdClosed.
                interstitialAd = null;
            }
        });
    }

    /**
     * DialogAd shows first, then the interstitial; onAdClosed runs when it closes, or at once when
     * none has loaded. A closed interstitial makes room for the next one.
     */
    public void showInterstitial(View view, OnAdClosed onAdClosed) {
        // The field is read once and cleared before showing. A second call while this ad is up
        // finds nothing and runs its own onAdClosed at once.
        StandInAd ad = interstitialAd;
        if (ad == null) {
            onAdClosed.onAdClosed();
            return;
        }
        interstitialAd = null;
        DialogAd dialogAd = new DialogAd(activity);
        dialogAd.setOnDialogAdFinish(() -> {
            ad.show(activity, () -> {
                onAdClosed.onAdClosed();
                // Reloads only after the caller's callback has run, using the unit stored by
                // buildInterstitial.
                buildInterstitial(interstitialUnit);
            });
        });
    }

    void buildReward(String unitId) {
        StandInAd.load(activity, network, "reward", unitId, new StandInAd.LoadListener() {
            @Override
            public void onLoaded(StandInAd ad) {
                rewardAd = ad;
                onRewardLoaded();
            }

            @Override
            public void onFailed(String message) {
                rewardAd = null;
                onRewardFailed(message);
            }
        });
    }

    public void showRewardVideo() {
        StandInAd ad = rewardAd;
        if (ad == null) {
            // With no reward ad loaded, the subclass's failure callback runs and nothing is shown.
            onRewardFailed("No reward video has loaded");
            return;
        }
        // Cleared before showing, so the same reward ad is never shown twice; the next one needs
        // another buildReward.
        rewardAd = null;
        ad.show(activity, null);
        onRewardEarned();
    }

    abstract void onRewardLoaded();

    abstract void onRewardEarned();

    abstract void onRewardFailed(String message);
}
