package org.lorreVex;

import android.app.Activity;

/**
 * The ad network that lorreVex drives: one member for each call it makes on it.  The bodies here
 * do nothing (or answer false), which is what a network lacking a format does; vmgApplovin
 * overrides them.
 */
public class vmgFramework {
    protected Activity mActivity;

    public void SetActivity(Activity activity) {
        mActivity = activity;
    }

    public void InitAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onMoveToForeground() {
    }

    /** True when an app-open ad was there to show. */
    public boolean showAppOpenAdIfAvailable(Activity activity) {
        return false;
    }

    public boolean isShowingAd() {
        return false;
    }

    public boolean IsBannerLoaded() {
        return false;
    }

    public void ShowBanner() {
    }

    public void HideBanner() {
    }

    public boolean IsInterLoaded() {
        return false;
    }

    public void ShowInter() {
    }

    public void LoadInter() {
    }

    public boolean IsRewardLoaded() {
        return false;
    }

    public void ShowReward() {
    }

    public void LoadRewarded() {
    }

    public boolean IsAdMobNativeLoaded() {
        return false;
    }

    public void LoadNativeAds() {
    }

    public void ShowAdMobNative() {
    }

    public void HideAdMobNative() {
    }
}
