/*
 * Called once the interstitial path is over, whether an ad was shown or none had loaded.
 */
package com.mivorio.dev540689.app553951.AdManager.InterfaceAd;

public interface OnAdClosed {

    void onAdClosed();
}
