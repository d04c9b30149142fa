/*
 * For each ad format (banner, native, interstitial, reward), reads the network key stored in
 * ApplicationPrefs and forwards the call to one of three network managers, all created in the
 * constructor. Keys are compared to "ad", "fan" and "app" without regard to case, and the first
 * match wins. An unmatched key hides the banner or native container. For interstitial display, an
 * unmatched key runs the close callback right away. Interstitial display is throttled by a static
 * counter and an interval read once. Reward events from whichever network is chosen are passed on
 * to a single OnRewardAdapter.
 */
package com.mivorio.dev540689.app553951.AdManager;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mivorio.dev540689.app553951.AdManager.AdNetwork.AdMobManager;
import com.mivorio.dev540689.app553951.AdManager.AdNetwork.ApplovinManager;
import com.mivorio.dev540689.app553951.AdManager.AdNetwork.FacebookManager;
import com.mivorio.dev540689.app553951.AdManager.InterfaceAd.AdMob.OnRewardMobListener;
import com.mivorio.dev540689.app553951.AdManager.InterfaceAd.AppLovin.OnRewardApplovinEarned;
import com.mivorio.dev540689.app553951.AdManager.InterfaceAd.Facebook.OnRewardFacebookListener;
import com.mivorio.dev540689.app553951.AdManager.InterfaceAd.OnAdClosed;
import com.mivorio.dev540689.app553951.AdManager.InterfaceAd.OnRewardAdapter;
import com.mivorio.dev540689.app553951.AdManager.NativeTemplates.TemplateView;
import com.mivorio.dev540689.app553951.Helper.ApplicationPrefs;
import com.mivorio.dev540689.app553951.R;

public class AdManager {

    /**
     * Network keys that the stored network preferences are compared to. Any other value counts as
     * "no network" for that format.
     */
    private final String ADMOB = "ad";
    private final String FACEBOOK = "fan";
    private final String APPLOVIN = "app";
    /**
     * Read once in the constructor, so a change to the stored interval only takes effect in a new
     * AdManager.
     */
    private final int interval;
    /**
     * Static, so every AdManager instance in the process shares one count, even across different
     * activities.
     */
    public static int counterAdServing;

    private final Activity activity;
    private AdMobManager adMobManager;
    private FacebookManager facebookManager;
    private ApplovinManager applovinManager;
    private OnRewardAdapter onRewardAdapter;

    private final ApplicationPrefs prefSettings;

    public AdManager(Activity activity) {
        this.activity = activity;
        prefSettings = new ApplicationPrefs(activity.getApplicationContext());
        interval = prefSettings.getAdInterval();

        initializeNetwork();
    }

    /**
     * All three managers are always created, whichever networks are configured, so later calls
     * never see a null manager.
     */
    private void initializeNetwork() {
        adMobManager = new AdMobManager(activity);
        facebookManager = new FacebookManager(activity);
        applovinManager = new ApplovinManager(activity);
    }

    /**
     * Build banner
     */
    public void buildBanner() {
        // When a network matches but its stored unit ID is empty, nothing is built and the banner
        // container stays visible.
        if (isBannerNetwork(ADMOB)) {
            if (!prefSettings.getAdMobBanner().isEmpty())
                adMobManager.buildBannerAd(prefSettings.getAdMobBanner());
        } else if (isBannerNetwork(FACEBOOK)) {
            if (!prefSettings.getFacebookBanner().isEmpty())
                facebookManager.buildBannerFacebook(prefSettings.getFacebookBanner());
        } else if (isBannerNetwork(APPLOVIN)) {
            if (!prefSettings.getApplovinBanner().isEmpty())
                applovinManager.buildBannerMAX(prefSettings.getApplovinBanner());
        } else {
            // If the layout has no bodyBanner view, findViewById returns null and the resulting
            // exception is caught here, so a screen without a banner slot does not crash.
            try {
                activity.findViewById(R.id.bodyBanner).setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Build native ad
     */
    public void buildNative() {
        // Works like buildBanner, but keyed on the native-network preference and the bodyNative
        // container.
        if (isNativeNetwork(ADMOB)) {
            if (!prefSettings.getAdMobNative().isEmpty())
                adMobManager.buildNativeAd(prefSettings.getAdMobNative());
        } else if (isNativeNetwork(FACEBOOK)) {
            if (!prefSettings.getFacebookNative().isEmpty())
                facebookManager.buildNativeFacebook(prefSettings.getFacebookNative());
        } else if (isNativeNetwork(APPLOVIN)) {
            if (!prefSettings.getApplovinNative().isEmpty())
                applovinManager.buildNativeAd(prefSettings.getApplovinNative());
        } else {
            try {
                activity.findViewById(R.id.bodyNative).setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Build native ad in Recyclerview
     */
    public void buildNativeRecyclerview(TemplateView templateView,
                                        FrameLayout viewFrame,
                                        RelativeLayout viewRelativeLayout,
                                        RelativeLayout bodyAd) {
        // Item-level variant for list rows. AdMob fills the given TemplateView, while Facebook and
        // AppLovin fill the FrameLayout. All three also receive viewRelativeLayout, and bodyAd is
        // hidden only when no network matches.
        if (isNativeNetwork(ADMOB)) {
            if (!prefSettings.getAdMobNative().isEmpty())
                adMobManager.buildNativeAdItemViews(prefSettings.getAdMobNative(), templateView,
                        viewRelativeLayout);
        } else if (isNativeNetwork(FACEBOOK)) {
            if (!prefSettings.getFacebookNative().isEmpty())
                facebookManager.buildNativeFacebookItemViews(prefSettings.getFacebookNative(),
                        viewFrame, viewRelativeLayout);
        } else if (isNativeNetwork(APPLOVIN)) {
            if (!prefSettings.getApplovinNative().isEmpty())
                applovinManager.buildNativeAdItemViews(prefSettings.getApplovinNative(),
                        viewFrame, viewRelativeLayout);
        } else {
            try {
                bodyAd.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }

    public boolean isNativeNetworkAvailable() {
        return !prefSettings.getNativeNetwork().isEmpty() ||
                isNativeNetwork(ADMOB) ||
                isNativeNetwork(FACEBOOK) ||
                isNativeNetwork(APPLOVIN);
    }

    /**
     * Load interstitial ad
     */
    public void buildInterstitial() {
        // Only loads the ad. Showing it goes through showInterstitial, and an unmatched key or an
        // empty unit ID loads nothing.
        if (isInterstitialNetwork(ADMOB)) {
            if (!prefSettings.getAdMobInterstitial().isEmpty())
                adMobManager.buildInterstitialAd(prefSettings.getAdMobInterstitial());
        } else if (isInterstitialNetwork(FACEBOOK)) {
            if (!prefSettings.getFacebookInterstitial().isEmpty())
                facebookManager.buildInterstitialFacebook(prefSettings.getFacebookInterstitial());
        } else if (isInterstitialNetwork(APPLOVIN)) {
            if (!prefSettings.getApplovinInterstitial().isEmpty())
                applovinManager.buildInterstitialMAX(prefSettings.getApplovinInterstitial());
        }
    }

    /**
     * buildRewardVideo -> Load reward video
     */
    public void buildRewardVideo() {
        // Each branch starts the load and then attaches a relay listener. The relay reads
        // onRewardAdapter each time an event fires, so setOnRewardAdapter can be called before or
        // after this method, and events are dropped while it is null.
        if (isRewardNetwork(ADMOB)) {
            adMobManager.buildRewardVideoAd(prefSettings.getAdMobReward());
            // Maps AdMob's loaded, earned, skipped and failed events one-to-one onto the adapter's
            // methods.
            adMobManager.setOnRewardMobListener(new OnRewardMobListener() {
                @Override
                public void onAdRewardLoaded() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterRewardLoaded();
                }

                @Override
                public void onEarnedReward() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterEarnedReward();
                }

                @Override
                public void onVideoSkipped() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterVideoSkipped();
                }

                @Override
                public void onAdRewardFailed(String errorMsg) {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterRewardFailed(errorMsg);
                }
            });
        } else if (isRewardNetwork(FACEBOOK)) {
            facebookManager.buildRewardFacebook(prefSettings.getFacebookReward());
            // Same one-to-one relay as the AdMob branch, for the Facebook listener.
            facebookManager.setOnRewardFacebookListener(new OnRewardFacebookListener() {
                @Override
                public void onAdRewardLoaded() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterRewardLoaded();
                }

                @Override
                public void onEarnedReward() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterEarnedReward();
                }

                @Override
                public void onVideoSkipped() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterVideoSkipped();
                }

                @Override
                public void onAdRewardFailed(String errorMsg) {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterRewardFailed(errorMsg);
                }
            });
        } else if (isRewardNetwork(APPLOVIN)) {
            applovinManager.buildRewardVideoAd(prefSettings.getApplovinReward());
            // The AppLovin listener uses different method names but maps to the same four adapter
            // calls.
            applovinManager.setOnRewardApplovinEarned(new OnRewardApplovinEarned() {
                @Override
                public void onApplovinRewardLoaded() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterRewardLoaded();
                }

                @Override
                public void onApplovinEarnedReward() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterEarnedReward();
                }

                @Override
                public void onApplovinVideoSkipped() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterVideoSkipped();
                }

                @Override
                public void onApplovinRewardFailed(String errorMsg) {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterRewardFailed(errorMsg);
                }
            });
        }
    }

    /**
     * With interval 3 and a count of 0, the first call makes the count 1 (1 % 3 ≠ 0), so the ad is
     * skipped and onAdClosed runs. The second call is skipped the same way. The third makes the
     * count 3 (3 % 3 = 0), resets it to 0 and shows the ad.
     */
    public void showInterstitial(View viewContainer, OnAdClosed onAdClosed) {
        if (interval != 0) {
            if ((++counterAdServing % interval) == 0) {
                counterAdServing = 0;
                showInterstitialAd(viewContainer, onAdClosed);
            } else {
                // A skipped ad still calls onAdClosed, so the caller's next step always runs.
                onAdClosed.onAdClosed();
            }
        } else {
            // An interval of 0 turns throttling off, and every call tries to show an ad.
            showInterstitialAd(viewContainer, onAdClosed);
        }
    }

    private void showInterstitialAd(View viewContainer, OnAdClosed onAdClosed) {
        if (isInterstitialNetwork(ADMOB)) {
            adMobManager.showInterstitial(viewContainer, onAdClosed);
        } else if (isInterstitialNetwork(FACEBOOK)) {
            facebookManager.showInterstitial(viewContainer, onAdClosed);
        } else if (isInterstitialNetwork(APPLOVIN)) {
            applovinManager.showInterstitial(viewContainer, onAdClosed);
        } else {
            // No network is configured, so the ad is treated as already closed and the caller's
            // flow carries on.
            onAdClosed.onAdClosed();
        }
    }

    /**
     * showRewardVideo -> Show reward video
     */
    public void showRewardVideo() {
        // No callback fires when no network matches, so a caller waiting on the reward adapter
        // hears nothing.
        if (isRewardNetwork(ADMOB)) {
            adMobManager.showRewardVideo();
        } else if (isRewardNetwork(FACEBOOK)) {
            facebookManager.showRewardVideo();
        } else if (isRewardNetwork(APPLOVIN)) {
            applovinManager.showRewardVideo();
        }
    }

    /**
     * The network is looked up again from preferences here. If the stored banner network changed
     * after buildBanner, this call goes to a different manager than the one that built the banner.
     */
    public void onDestroyBanner() {
        if (isBannerNetwork(ADMOB)) {
            if (adMobManager != null)
                adMobManager.destroyBannerAd();
        } else if (isBannerNetwork(FACEBOOK)) {
            if (facebookManager != null)
                facebookManager.onBannerDestroy();
        } else if (isBannerNetwork(APPLOVIN)) {
            if (applovinManager != null)
                applovinManager.onDestroyBanner();
        }
    }

    /**
     * equalsIgnoreCase means stored values such as "AD" or "Fan" also match.
     */
    private boolean isBannerNetwork(String network) {
        return prefSettings.getBannerNetwork().equalsIgnoreCase(network);
    }

    private boolean isInterstitialNetwork(String network) {
        return prefSettings.getInterstitialNetwork().equalsIgnoreCase(network);
    }

    private boolean isNativeNetwork(String network) {
        return prefSettings.getNativeNetwork().equalsIgnoreCase(network);
    }

    private boolean isRewardNetwork(String network) {
        return prefSettings.getRewardNetwork().equalsIgnoreCase(network);
    }

    /**
     * Only one adapter is kept, and a later call replaces the earlier one for all reward networks.
     */
    public void setOnRewardAdapter(OnRewardAdapter onRewardAdapter) {
        this.onRewardAdapter = onRewardAdapter;
    }
}
