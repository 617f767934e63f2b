/*
 * Drives AppLovin MAX for lorreVex, which calls the vmgFramework overrides. InitAd starts the SDK,
 * posts createAds to the UI thread and starts vmgTradPlus; until createAds runs, the chain, view
 * and loader fields are null, so the public methods check them first. Interstitial and rewarded
 * loads are asked of both networks at once, and show lets vmgTradPlus.pick decide which one plays.
 * One revenue listener sends every MAX impression to Firebase and AppsFlyer, while the chain
 * callbacks forward tracking events and rewards to the game through the native
 * nativeRewardedVideoWasViewed.
 */
package org.lorreVex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appsflyer.MediationNetwork;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * AppLovin MAX, the ad network lorreVex loads by name.  Interstitial and rewarded ads load through
 * a vmgMaxAdChain each, with vmgTradPlus beside them ({@link vmgTradPlus#pick} decides who shows);
 * banner, native and app-open ads are MAX only.
 */
public class vmgApplovin extends vmgFramework {
    private static final String TAG = "VMGMAX";

    // MAX AD UNIT IDS.  The chains take theirs in fallback order (HIGH, MED, MAIN).
    static final String[] INTER_UNIT_IDS = {
            "YOUR_MAX_INTER_HIGH_UNIT_ID", "YOUR_MAX_INTER_MED_UNIT_ID", "YOUR_MAX_INTER_UNIT_ID"};
    /**
     * AdsTest rewrites these entries in place before start and restores them afterwards, so their
     * values are read when createAds builds the rewarded chain.
     */
    static final String[] REWARD_UNIT_IDS = {
            "YOUR_MAX_REWARD_HIGH_UNIT_ID", "YOUR_MAX_REWARD_MED_UNIT_ID", "YOUR_MAX_REWARD_UNIT_ID"};
    static final String BANNER_UNIT_ID = "YOUR_MAX_BANNER_UNIT_ID";
    static final String NATIVE_UNIT_ID = "YOUR_MAX_NATIVE_UNIT_ID";
    static final String APP_OPEN_UNIT_ID = "YOUR_MAX_APP_OPEN_UNIT_ID";

    // The game names no placement.
    private static final String PLACEMENT = "game";
    private static final String APP_OPEN_PLACEMENT = "app_open";

    /**
     * createAds multiplies this by the display density and rounds, so at density 2.75, 50 dp
     * becomes Math.round(137.5) = 138 px.
     */
    private static final int BANNER_HEIGHT_DP = 50;

    // Created by InitAd on the UI thread; null before.
    private vmgMaxAdChain interChain;
    private vmgMaxAdChain rewardChain;
    private MaxAdView bannerView;
    private MaxNativeAdLoader nativeLoader;
    private MaxAppOpenAd appOpenAd;

    /**
     * Written from SDK callbacks and read by the Is...Loaded and isShowingAd checks, so volatile
     * makes each write visible across threads; the flag is set on the first banner load and
     * cleared only by onDestroy.
     */
    private volatile boolean bannerLoaded = false;
    /**
     * nativeAd doubles as the loaded flag that IsAdMobNativeLoaded reads, and is replaced each
     * time a new native ad arrives.
     */
    private volatile MaxAd nativeAd;
    private MaxNativeAdView nativeAdView;
    /**
     * Set on display, and cleared both on hide and on display failure, so a failed show does not
     * leave isShowingAd stuck at true.
     */
    private volatile boolean appOpenShowing = false;

    /**
     * Implemented on the game's native side; rewardedVideoWasViewed is its only caller here.
     */
    private static native void nativeRewardedVideoWasViewed(boolean viewed);

    /** Tells the game that a rewarded video was watched (MAX or TradPlus). */
    public static void rewardedVideoWasViewed(boolean viewed) {
        lorreVex.logAlways(TAG, "rewarded video viewed " + viewed);
        nativeRewardedVideoWasViewed(viewed);
    }

    // ===== Init ===========================================================================

    @Override
    public void InitAd() {
        // SDK initialisation is asynchronous and its listener only logs the country; createAds
        // does not wait for it.
        AppLovinSdk.getInstance(mActivity).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                lorreVex.logAlways(TAG, "MAX SDK initialised, country " + configuration.getCountryCode());
            }
        });
        // Views must be created and attached on the UI thread, so createAds is posted;
        // runOnUiThread runs it at once when the caller is already on that thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createAds();
            }
        });
        // TradPlus starts right away on the calling thread, without waiting for the MAX SDK or
        // createAds.
        vmgTradPlus.start(mActivity);
    }

    private void createAds() {
        // Both chains share one revenue listener and one event sink; the log tag tells their
        // callbacks apart, and the boolean marks the rewarded chain.
        interChain = new vmgMaxAdChain("VMGMAX-INTER", mActivity, false, INTER_UNIT_IDS, revenueListener, chainEvents);
        rewardChain = new vmgMaxAdChain("VMGMAX-REWARD", mActivity, true, REWARD_UNIT_IDS, revenueListener, chainEvents);

        // The banner sits at the bottom of the content, hidden until ShowBanner.
        bannerView = new MaxAdView(BANNER_UNIT_ID, mActivity);
        // This listener subclass adds a single step to the logging: it records that the banner
        // holds an ad.
        bannerView.setListener(new AdListener("banner") {
            @Override
            public void onAdLoaded(MaxAd ad) {
                super.onAdLoaded(ad);
                bannerLoaded = true;
            }
        });
        bannerView.setRevenueListener(revenueListener);
        int height = Math.round(BANNER_HEIGHT_DP * mActivity.getResources().getDisplayMetrics().density);
        // MATCH_PARENT width with bottom gravity in the content FrameLayout, so the banner
        // overlays the bottom of the game view rather than resizing it.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        // The banner starts GONE but loads now, so IsBannerLoaded can be true before the banner is
        // ever shown.
        bannerView.setVisibility(View.GONE);
        content().addView(bannerView);
        bannerView.loadAd();

        // Unlike the banner and the app-open ad, nothing loads here; the first native load waits
        // for LoadNativeAds.
        nativeLoader = new MaxNativeAdLoader(NATIVE_UNIT_ID, mActivity);
        nativeLoader.setRevenueListener(revenueListener);
        nativeLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
                onNativeLoaded(view, ad);
            }
        });

        appOpenAd = new MaxAppOpenAd(APP_OPEN_UNIT_ID);
        appOpenAd.setListener(new AdListener("appOpen") {
            @Override
            public void onAdDisplayed(MaxAd ad) {
                super.onAdDisplayed(ad);
                appOpenShowing = true;
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                super.onAdHidden(ad);
                appOpenShowing = false;
                // appOpenShowing is cleared first and the next load starts at once, so a fresh ad
                // can be ready for the next return to the foreground.
                appOpenAd.loadAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                super.onAdDisplayFailed(ad, error);
                appOpenShowing = false;
                appOpenAd.loadAd();
            }
        });
        appOpenAd.setRevenueListener(revenueListener);
        // This first load gives the first foreground return a chance to find an ad ready.
        appOpenAd.loadAd();
    }

    private FrameLayout content() {
        // android.R.id.content is the FrameLayout that holds the activity's views; the banner and
        // the native view are both added to it.
        return mActivity.findViewById(android.R.id.content);
    }

    // ===== Lifecycle ======================================================================

    @Override
    public void onResume() {
        // Only TradPlus gets a resume call; onPause is not overridden, so vmgFramework's empty
        // body runs for it.
        vmgTradPlus.onResume();
    }

    @Override
    public void onDestroy() {
        // Each object is checked for null because onDestroy can run before the posted createAds
        // has created them.
        if (interChain != null) interChain.destroy();
        if (rewardChain != null) rewardChain.destroy();
        if (bannerView != null) bannerView.destroy();
        // The flags are reset so that IsBannerLoaded and IsAdMobNativeLoaded answer false after
        // destroy.
        bannerLoaded = false;
        if (nativeLoader != null) {
            if (nativeAd != null) nativeLoader.destroy(nativeAd);
            nativeLoader.destroy();
        }
        nativeAd = null;
        if (appOpenAd != null) appOpenAd.destroy();
        vmgTradPlus.onDestroy();
    }

    @Override
    public void onMoveToForeground() {
        // Through lorreVex, which keeps the remote-config gate.
        lorreVex.showAppOpenAdIfAvailable(mActivity);
    }

    // ===== App-open =======================================================================

    @Override
    public boolean showAppOpenAdIfAvailable(Activity activity) {
        if (appOpenAd == null) return false;
        if (appOpenAd.isReady()) {
            appOpenAd.showAd(APP_OPEN_PLACEMENT);
            return true;
        } else {
            // When no ad is ready, a load is started for a later foreground return, and false
            // tells lorreVex that nothing showed.
            lorreVex.logCallbackName(TAG, "appOpen not ready - loading");
            appOpenAd.loadAd();
            return false;
        }
    }

    @Override
    public boolean isShowingAd() {
        // True while a full-screen ad of either network is on screen; the banner and native views
        // do not count.
        return (interChain != null && interChain.isShowingNow())
                || (rewardChain != null && rewardChain.isShowingNow())
                || appOpenShowing
                || vmgTradPlus.isShowing();
    }

    // ===== Interstitial and rewarded ======================================================

    @Override
    public boolean IsInterLoaded() {
        // Either network's ready ad counts; which one actually plays is settled later, by pick in
        // show.
        return (interChain != null && interChain.isAnyReady()) || vmgTradPlus.isInterReady();
    }

    @Override
    public void LoadInter() {
        // Both networks are asked at once; AdsTest shows that kick also restarts a chain that has
        // parked after failed cycles.
        if (interChain != null) interChain.kick();
        vmgTradPlus.kick(false);
    }

    @Override
    public void ShowInter() {
        show(false, interChain);
    }

    @Override
    public boolean IsRewardLoaded() {
        return (rewardChain != null && rewardChain.isAnyReady()) || vmgTradPlus.isRewardReady();
    }

    @Override
    public void LoadRewarded() {
        if (rewardChain != null) rewardChain.kick();
        vmgTradPlus.kick(true);
    }

    @Override
    public void ShowReward() {
        show(true, rewardChain);
    }

    /** Shows the ad of the network vmgTradPlus.pick chooses. */
    private void show(final boolean rewarded, vmgMaxAdChain chain) {
        // The MAX eCPM is passed only when a MAX ad is ready, and 0.0 otherwise; per AdsTest, with
        // TradPlus at 1.5 a MAX ad at 2.0 gives PICK_MAX, while one at 1.0 gives PICK_TRADPLUS.
        boolean maxReady = chain != null && chain.isAnyReady();
        switch (vmgTradPlus.pick(rewarded, maxReady, maxReady ? chain.readyEcpmUsd() : 0.0)) {
            case vmgTradPlus.PICK_TRADPLUS:
                // TradPlus' show is posted to the UI thread, while the MAX chain's show is called
                // on the current thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vmgTradPlus.show(rewarded, PLACEMENT);
                    }
                });
                break;
            case vmgTradPlus.PICK_MAX:
                chain.show(PLACEMENT);
                break;
            default:
                // With PICK_NONE or any other answer, nothing is shown and no reward callback
                // follows, only this log line.
                lorreVex.logAlways(TAG, (rewarded ? "rewarded" : "inter") + " show asked with no ad ready");
        }
    }

    // ===== Banner =========================================================================

    @Override
    public boolean IsBannerLoaded() {
        return bannerLoaded;
    }

    @Override
    public void ShowBanner() {
        setBannerVisibility(View.VISIBLE);
    }

    @Override
    public void HideBanner() {
        setBannerVisibility(View.GONE);
    }

    /**
     * Visibility changes are posted to the UI thread; the null check covers a call made before
     * createAds ran.
     */
    private void setBannerVisibility(final int visibility) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerView != null) bannerView.setVisibility(visibility);
            }
        });
    }

    // ===== Native =========================================================================

    @Override
    public boolean IsAdMobNativeLoaded() {
        return nativeAd != null;
    }

    @Override
    public void LoadNativeAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call starts a new load, and onNativeLoaded swaps the result in for the ad
                // already held.
                if (nativeLoader != null) nativeLoader.loadAd();
            }
        });
    }

    @Override
    public void ShowAdMobNative() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNativeView();
            }
        });
    }

    @Override
    public void HideAdMobNative() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is hidden rather than removed, so showNativeView reuses the view that
                // is already in the content.
                if (nativeAdView != null) nativeAdView.setVisibility(View.GONE);
            }
        });
    }

    /** A new native ad replaces the one held, and takes its place on screen if that one showed. */
    private void onNativeLoaded(MaxNativeAdView view, MaxAd ad) {
        // wasShown is computed before the old view is detached, since removeView clears its
        // parent. If the old view was attached and VISIBLE, the new one goes on screen at once; if
        // it was GONE, the new one waits for ShowAdMobNative.
        boolean wasShown = nativeAdView != null && nativeAdView.getParent() != null
                && nativeAdView.getVisibility() == View.VISIBLE;
        if (nativeAdView != null && nativeAdView.getParent() != null) {
            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
        }
        // The previous MaxAd is released through the loader before its reference is overwritten.
        if (nativeAd != null) nativeLoader.destroy(nativeAd);
        nativeAdView = view;
        nativeAd = ad;
        lorreVex.logCallbackName(TAG, "native loaded via " + ad.getNetworkName());
        if (wasShown) showNativeView();
    }

    /** On the UI thread: adds the native view to the content (once) and makes it visible. */
    private void showNativeView() {
        if (nativeAdView == null) return;
        // The view is added only when it has no parent, because addView on a view that already has
        // a parent throws IllegalStateException; repeated shows just make it visible again.
        if (nativeAdView.getParent() == null) {
            content().addView(nativeAdView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        nativeAdView.setVisibility(View.VISIBLE);
    }

    // ===== Callbacks ======================================================================

    /** Logs the callbacks of the banner and the app-open ad; each adds its own steps. */
    private static class AdListener implements MaxAdViewAdListener {
        /**
         * The name prefixes every log line, telling the banner's callbacks from the app-open ad's.
         */
        private final String name;

        AdListener(String name) {
            this.name = name;
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            lorreVex.logCallbackName(TAG, name + " loaded via " + ad.getNetworkName());
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // No retry is scheduled here; the app-open ad loads again on its next close or on the
            // next foreground return that finds it not ready.
            lorreVex.logAlways(TAG, name + " load failed (" + adUnitId + "): " + error.getCode() + " " + error.getMessage());
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            lorreVex.logCallbackName(TAG, name + " displayed");
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            lorreVex.logCallbackName(TAG, name + " hidden");
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            lorreVex.logCallbackName(TAG, name + " clicked");
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            lorreVex.logAlways(TAG, name + " display failed: " + error.getCode() + " " + error.getMessage());
        }
    }

    /**
     * Shared by both chains; only onUserRewarded and onAdTrack act, and the other two only log.
     */
    private final vmgMaxAdChain.Events chainEvents = new vmgMaxAdChain.Events() {
        @Override
        public void onFullscreenDisplayed(String logTag, String adUnitId) {
            lorreVex.logCallbackName(logTag, "fullscreen displayed " + adUnitId);
        }

        @Override
        public void onFullscreenGone(String logTag, String adUnitId) {
            lorreVex.logCallbackName(logTag, "fullscreen gone " + adUnitId);
        }

        @Override
        public void onUserRewarded(String logTag, String adUnitId) {
            // A MAX reward reaches the game through the same static method that the class comment
            // names for TradPlus.
            rewardedVideoWasViewed(true);
        }

        @Override
        public void onAdTrack(String logTag, String eventType, boolean isRewarded, MaxAd ad, MaxError adError) {
            // vmgAdTracking adds the level and mode and logs the event to Firebase as ad_ plus the
            // event type.
            vmgAdTracking.maxEvent(eventType, isRewarded, ad, adError);
        }
    };

    /** REVENUE of every MAX format: Firebase Analytics "ad_impression" and AppsFlyer. */
    private final MaxAdRevenueListener revenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            // AdsTest expects 0.002 here for its interstitial.
            double revenue = ad.getRevenue();  // USD per impression
            String network = ad.getNetworkName();
            // The label is a value such as INTER (as AdsTest asserts); it is an empty string when
            // the ad has no format, and placement falls back to unknown.
            String format = ad.getFormat() != null ? ad.getFormat().getLabel() : "";
            String placement = ad.getPlacement() != null ? ad.getPlacement() : "unknown";
            Bundle params = new Bundle();
            params.putString("ad_platform", "AppLovin");
            params.putString("ad_source", network);
            params.putString("ad_format", format);
            params.putString("ad_unit_name", ad.getAdUnitId());
            params.putString("currency", "USD");
            params.putDouble("value", revenue);
            params.putString("placement", placement);
            // Firebase can still be null if lorreVex has not set it yet; the AppsFlyer call below
            // happens either way.
            FirebaseAnalytics analytics = lorreVex.mFirebaseAnalytics;
            if (analytics != null) {
                analytics.logEvent("ad_impression", params);
            }
            // The country is read from the SDK configuration at impression time, not stored at
            // init.
            vmgAppflyer.trackAdRevenue(MediationNetwork.APPLOVIN_MAX, revenue, "USD", network, format,
                    ad.getAdUnitId(), placement, AppLovinSdk.getInstance(mActivity).getConfiguration().getCountryCode());
            lorreVex.logCallbackName(TAG, format + " impression via " + network + " revenue " + revenue + " USD");
        }
    };
}
