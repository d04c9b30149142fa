/*
 * Receives FacebookManager's reward ad events: loaded, reward earned, video skipped, or failed
 * with a message.
 */
package com.mivorio.dev540689.app553951.AdManager.InterfaceAd.Facebook;

public interface OnRewardFacebookListener {

    void onAdRewardLoaded();

    void onEarnedReward();

    void onVideoSkipped();

    void onAdRewardFailed(String errorMsg);
}
