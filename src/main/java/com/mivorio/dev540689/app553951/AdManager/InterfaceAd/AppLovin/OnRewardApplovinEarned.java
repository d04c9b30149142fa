/*
 * Receives ApplovinManager's reward ad events: loaded, reward earned, video skipped, or failed
 * with a message.
 */
package com.mivorio.dev540689.app553951.AdManager.InterfaceAd.AppLovin;

public interface OnRewardApplovinEarned {

    void onApplovinRewardLoaded();

    void onApplovinEarnedReward();

    void onApplovinVideoSkipped();

    void onApplovinRewardFailed(String errorMsg);
}
