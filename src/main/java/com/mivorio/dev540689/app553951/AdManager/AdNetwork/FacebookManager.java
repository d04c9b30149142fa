/*
 * Gives AdManager Facebook-named entry points into NetworkManager's shared loading. Each one
 * forwards a unit id, and every load is tagged with the Facebook network name. The base class's
 * reward loaded, earned and failed events are passed on to an OnRewardFacebookListener.
 */
package com.mivorio.dev540689.app553951.AdManager.AdNetwork;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mivorio.dev540689.app553951.AdManager.InterfaceAd.Facebook.OnRewardFacebookListener;

public class FacebookManager extends NetworkManager {

    private OnRewardFacebookListener onRewardFacebookListener;

    /**
     * The network name given here is attached to every StandInAd load this instance makes.
     */
    public FacebookManager(Activity activity) {
        super(activity, "Facebook");
    }

    public void buildBannerFacebook(String unitId) {
        buildBanner(unitId);
    }

    public void buildNativeFacebook(String unitId) {
        buildNative(unitId);
    }

    /**
     * Fills the given FrameLayout with a native ad. The RelativeLayout is handled as the loading
     * view, so it disappears once the load ends either way.
     */
    public void buildNativeFacebookItemViews(String unitId, FrameLayout view, RelativeLayout viewRelativeLayout) {
        buildInto(unitId, "native", view, viewRelativeLayout);
    }

    public void buildInterstitialFacebook(String unitId) {
        buildInterstitial(unitId);
    }

    public void buildRewardFacebook(String unitId) {
        buildReward(unitId);
    }

    public void setOnRewardFacebookListener(OnRewardFacebookListener onRewardFacebookListener) {
        this.onRewardFacebookListener = onRewardFacebookListener;
    }

    public void onBannerDestroy() {
        destroyBanner();
    }

    /**
     * The listener has to be set before any reward ad is built or shown; these three overrides
     * call it with no check.
     */
    @Override
    void onRewardLoaded() {
        onRewardFacebookListener.onAdRewardLoaded();
    }

    @Override
    void onRewardEarned() {
        onRewardFacebookListener.onEarnedReward();
    }

    @Override
    void onRewardFailed(String message) {
        onRewardFacebookListener.onAdRewardFailed(message);
    }
}
