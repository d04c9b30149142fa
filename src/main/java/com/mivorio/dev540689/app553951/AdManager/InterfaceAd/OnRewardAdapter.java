/*
 * Reward ad events named for an adapter: loaded, reward earned, video skipped, or failed with a
 * message.
 */
package com.mivorio.dev540689.app553951.AdManager.InterfaceAd;

public interface OnRewardAdapter {

    void onAdapterRewardLoaded();

    void onAdapterEarnedReward();

    void onAdapterVideoSkipped();

    void onAdapterRewardFailed(String message);
}
