/*
 * Gives AdManager AppLovin-named entry points into NetworkManager's shared loading: banner,
 * native, list-row native, interstitial and reward. Each entry point only forwards, and every load
 * is tagged AppLovin. Reward events from the base class become OnRewardApplovinEarned calls.
 */
package com.mivorio.dev540689.app553951.AdManager.AdNetwork;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mivorio.dev540689.app553951.AdManager.InterfaceAd.AppLovin.OnRewardApplovinEarned;

public class ApplovinManager extends NetworkManager {

    private OnRewardApplovinEarned onRewardApplovinEarned;

    /**
     * Fixes the network name that every load from this instance uses.
     */
    public ApplovinManager(Activity activity) {
        super(activity, "AppLovin");
    }

    public void buildBannerMAX(String unitId) {
        buildBanner(unitId);
    }

    public void buildNativeAd(String unitId) {
        buildNative(unitId);
    }

    /**
     * The FrameLayout becomes the ad's container. viewRelativeLayout serves as the row's loading
     * view and is hidden on success and on failure alike.
     */
    public void buildNativeAdItemViews(String unitId, FrameLayout view, RelativeLayout viewRelativeLayout) {
        buildInto(unitId, "native", view, viewRelativeLayout);
    }

    public void buildInterstitialMAX(String unitId) {
        buildInterstitial(unitId);
    }

    public void buildRewardVideoAd(String unitId) {
        buildReward(unitId);
    }

    public void setOnRewardApplovinEarned(OnRewardApplovinEarned onRewardApplovinEarned) {
        this.onRewardApplovinEarned = onRewardApplovinEarned;
    }

    public void onDestroyBanner() {
        destroyBanner();
    }

    /**
     * setOnRewardApplovinEarned must run before buildRewardVideoAd or showRewardVideo, since these
     * overrides use the listener directly.
     */
    @Override
    void onRewardLoaded() {
        onRewardApplovinEarned.onApplovinRewardLoaded();
    }

    @Override
    void onRewardEarned() {
        onRewardApplovinEarned.onApplovinEarnedReward();
    }

    @Override
    void onRewardFailed(String message) {
        onRewardApplovinEarned.onApplovinRewardFailed(message);
    }
}
