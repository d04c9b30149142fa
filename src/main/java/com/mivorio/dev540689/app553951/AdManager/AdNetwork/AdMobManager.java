/*
 * Gives AdManager AdMob-named entry points into NetworkManager's shared loading. Each entry point
 * is a one-line pass-through, and every load is tagged with the AdMob network name. The base
 * class's three reward events are turned into OnRewardMobListener calls.
 */
package com.mivorio.dev540689.app553951.AdManager.AdNetwork;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.mivorio.dev540689.app553951.AdManager.InterfaceAd.AdMob.OnRewardMobListener;
import com.mivorio.dev540689.app553951.AdManager.NativeTemplates.TemplateView;

public class AdMobManager extends NetworkManager {

    private OnRewardMobListener onRewardMobListener;

    /**
     * Every load made by this instance carries this network name.
     */
    public AdMobManager(Activity activity) {
        super(activity, "AdMob");
    }

    public void buildBannerAd(String unitId) {
        buildBanner(unitId);
    }

    public void buildNativeAd(String unitId) {
        buildNative(unitId);
    }

    /**
     * The TemplateView receives the ad. viewRelativeLayout is passed as the loading view, so it is
     * hidden whether the ad loads or fails.
     */
    public void buildNativeAdItemViews(String unitId, TemplateView view, RelativeLayout viewRelativeLayout) {
        buildInto(unitId, "native", view, viewRelativeLayout);
    }

    public void buildInterstitialAd(String unitId) {
        buildInterstitial(unitId);
    }

    public void buildRewardVideoAd(String unitId) {
        buildReward(unitId);
    }

    public void setOnRewardMobListener(OnRewardMobListener onRewardMobListener) {
        this.onRewardMobListener = onRewardMobListener;
    }

    public void destroyBannerAd() {
        destroyBanner();
    }

    /**
     * The reward listener must be set before a reward ad loads or is shown, because these three
     * overrides call it without a check.
     */
    @Override
    void onRewardLoaded() {
        onRewardMobListener.onAdRewardLoaded();
    }

    @Override
    void onRewardEarned() {
        onRewardMobListener.onEarnedReward();
    }

    @Override
    void onRewardFailed(String message) {
        onRewardMobListener.onAdRewardFailed(message);
    }
}
