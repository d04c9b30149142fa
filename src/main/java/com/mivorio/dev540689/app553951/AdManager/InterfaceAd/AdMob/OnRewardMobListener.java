/*
 * Receives AdMobManager's reward ad events: loaded, reward earned, video skipped, or failed with a
 * message.
 */
package com.mivorio.dev540689.app553951.AdManager.InterfaceAd.AdMob;

public interface OnRewardMobListener {

    void onAdRewardLoaded();

    void onEarnedReward();

    void onVideoSkipped();

    void onAdRewardFailed(String errorMsg);
}
