/*
 * Adapts AdMob custom-event interstitials to Tellalin by trying a video first.
 * requestInterstitialAd parses JSON parameters, validates them, configures Tellalin, registers
 * this object as both interstitial and video delegate, and caches a non-rewarded video. If video
 * caching fails, videoAdCachingFailed starts caching a Tellalin interstitial. Whichever succeeds
 * reports onAdLoaded. isAdAvailable records which kind was cached so showInterstitial can pick the
 * show call, and close, skip and show-failure callbacks reset it to 0. Every AdMob listener call
 * is posted to the main thread.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.tellalin.TellalinAds;

import org.json.JSONObject;

/**
 * AdMob custom-event interstitial that first tries a non-rewarded Tellalin video and falls back to a
 * Tellalin interstitial.
 */
public class TellalinCustomInterstitial implements CustomEventInterstitial, TellalinAds.Interstitial.InterstitialDelegate,
        TellalinAds.VideoAd.VideoAdDelegate {

    private final String TAG = "TellalinAdMobWrapperInter";
    /**
     * Set only after a request passes validation; while null, every Tellalin callback only logs or
     * updates isAdAvailable.
     */
    private CustomEventInterstitialListener interstitialListener = null;
    // 0 = nothing cached, 1 = video cached, 2 = interstitial cached
    private int isAdAvailable = 0;
    private String screenName = "Default";
    /**
     * These defaults make an empty parameter fail validation, since the key stays "".
     */
    private String appId = "";
    private String secKey = "";
    private String thirdPartyUserid = "12345";
    private boolean isDebug = true;

    public TellalinCustomInterstitial() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener adListener,
                                      String parameter, MediationAdRequest mediationAdRequest,
                                      Bundle extraData) {

        try {
            if (!TextUtils.isEmpty(parameter)) {
                JSONObject obj = new JSONObject(parameter);
                // A missing screen name becomes "Test", not the field default "Default"; a missing
                // id or key becomes "", which the check below rejects.
                screenName = obj.optString("TELLALIN_SCREEN_NAME", "Test");
                appId = obj.optString("TELLALIN_APP_ID", "");
                secKey = obj.optString("TELLALIN_SEC_KEY", "");
                thirdPartyUserid = obj.optString("TELLALIN_THIRD_PARTY_USERID", "12345");
                isDebug = obj.optBoolean("TELLALIN_DEBUG", true);
            }
        } catch (Throwable e) {
            // Malformed JSON throws in the constructor before any assignment, so fields keep their
            // earlier values, and the log uses the previous isDebug.
            if (isDebug)
                Log.e(TAG, " Failed to parse server parameters: " + parameter);
        }

        // Without both id and key, or without an Activity to configure Tellalin with, AdMob is
        // told the request failed.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secKey) || !(context instanceof Activity)) {
            if (isDebug)
                Log.e(TAG, "Invalid details. Abort request");
            // The request ends here, before any delegate is registered, so no Tellalin callback
            // follows for it.
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }

        if (isDebug)
            Log.i(TAG, " Request Interstitial from wrapper");
        interstitialListener = adListener;
        TellalinAds.setTellalinConfig(appId, secKey, (Activity) context);
        TellalinAds.setThirdPartyUserId(thirdPartyUserid);
        TellalinAds.Debugging.shouldDebug(context, isDebug);
        // Both delegates must be set before caching starts, because the fallback to an
        // interstitial is started from a video callback.
        TellalinAds.Interstitial.setDelegate(this);
        TellalinAds.VideoAd.setDelegate(this);
        // a video is tried first; interstitial caching follows if it fails
        TellalinAds.VideoAd.cacheNonRewarded(screenName);
    }

    @Override
    public void showInterstitial() {
        if (isDebug)
            Log.i(TAG, "Show Interstitial from wrapper");
        // Only 1 selects video; both 2 and 0 fall through to the interstitial show call, so with
        // nothing cached Tellalin is still asked to show an interstitial.
        if (isAdAvailable == 1)
            TellalinAds.VideoAd.showNonRewarded(screenName);
        else
            TellalinAds.Interstitial.showNonRewarded(screenName);
    }

    /**
     * Non-rewarded ads give no reward, so gratification is ignored.
     */
    @Override
    public void interstitialGratified(String interstitial_placement, boolean gratified,
                                      double amount) {

    }

    @Override
    public void interstitialCachingCompleted(String interstitial_placement, boolean success,
                                             double amount) {
        if (isDebug)
            Log.i(TAG, "Interstitial cached");
        // This fires after a video has already failed to cache, so it is the fallback's success
        // report.
        if (interstitialListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onAdLoaded();
                }
            });
        }
        // Switches showInterstitial to the interstitial branch.
        isAdAvailable = 2;
    }

    @Override
    public void interstitialCachingFailed(String interstitial_placement, boolean cacheAvailable, String message) {
        if (isDebug)
            Log.i(TAG, "Interstitial caching failed " + message);
        if (interstitialListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Reached only after both the video and the interstitial failed, so this is
                    // the one failure AdMob sees; code 3 is sent whatever the message.
                    interstitialListener.onAdFailedToLoad(3);
                }
            });
        }
        // Resets so showInterstitial does not pick the video branch from a stale value.
        isAdAvailable = 0;
    }

    @Override
    public void interstitialDisplayed(String interstitial_placement, boolean cacheAvailable) {
        if (isDebug)
            Log.i(TAG, "Interstitial displayed");
        if (interstitialListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Reported as opened on display.
                    interstitialListener.onAdOpened();
                }
            });
        }
    }

    @Override
    public void interstitialFailedToShow(String interstitial_placement, boolean cacheAvailable, String message) {
        if (isDebug)
            Log.i(TAG, "Interstitial failed to show " + message);
        if (interstitialListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A failed show is reported to AdMob as a close, not as an error.
                    interstitialListener.onAdClosed();
                }
            });
        }
        isAdAvailable = 0;
    }

    @Override
    public void interstitialClosed(String interstitial_placement, boolean cacheAvailable) {
        if (isDebug)
            Log.i(TAG, "Interstitial closed");
        if (interstitialListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onAdClosed();
                }
            });
        }
        // After a close nothing counts as cached until the next caching callback.
        isAdAvailable = 0;
    }

    @Override
    public void interstitialSkipped(String interstitial_placement, boolean gratified) {
        if (isDebug)
            Log.i(TAG, "Interstitial skipped");
        // A skip resets the state but sends nothing to AdMob.
        isAdAvailable = 0;
    }

    @Override
    public void interstitialCompleted(String interstitial_placement, boolean gratified) {
        // Completion only logs; AdMob learns the ad ended from interstitialClosed.
        if (isDebug)
            Log.i(TAG, "Interstitial completed");
    }

    @Override
    public void interstitialAvailabilityStatus(String interstitial_placement, boolean cacheAvailable,
                                               boolean isAvailable) {
        // Logs the same message whatever isAvailable holds.
        if (isDebug)
            Log.i(TAG, "Interstitial available");
    }

    @Override
    public void videoAdGratified(String video_placement, boolean gratified,
                                 double amount) {

    }

    @Override
    public void videoAdCachingCompleted(String video_placement, boolean success,
                                        double amount) {

        if (isDebug)
            Log.i(TAG, "Video caching completed");
        // A cached video reports success straight away; no interstitial is cached in this path.
        if (interstitialListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onAdLoaded();
                }
            });
        }
        // Makes showInterstitial call the video show method.
        isAdAvailable = 1;
    }

    @Override
    public void videoAdCachingFailed(String video_placement, boolean cacheAvailable, String message) {
        if (isDebug)
            Log.i(TAG, "Video caching failed " + message);
        // The fallback caches an interstitial under the placement name the video callback
        // reported. AdMob is told nothing yet and hears of failure only if this caching also
        // fails.
        TellalinAds.Interstitial.cacheNonRewarded(video_placement);
    }

    /**
     * Availability reports are ignored for videos.
     */
    @Override
    public void videoAdAvailabilityStatus(String video_placement, boolean cacheAvailable, boolean isAvailable) {

    }

    @Override
    public void videoAdDisplayed(String video_placement, boolean cacheAvailable) {
        if (isDebug)
            Log.i(TAG, "Video displayed");
        if (interstitialListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onAdOpened();
                }
            });
        }
    }

    @Override
    public void videoAdFailedToShow(String video_placement, boolean cacheAvailable, String message) {
        if (isDebug)
            Log.i(TAG, "Video failed to show " + message);
        if (interstitialListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // As with interstitials, a failed video show is reported as a close.
                    interstitialListener.onAdClosed();
                }
            });
        }
        isAdAvailable = 0;
    }

    @Override
    public void videoAdClosed(String video_placement, boolean cacheAvailable) {
        if (isDebug)
            Log.i(TAG, "Video closed");
        if (interstitialListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    interstitialListener.onAdClosed();
                }
            });
        }
        // Clearing after a close sends the next showInterstitial to the interstitial branch unless
        // a video is cached again.
        isAdAvailable = 0;
    }

    @Override
    public void videoAdSkipped(String video_placement, boolean gratified) {
        if (isDebug)
            Log.i(TAG, "Video skipped");
        // A skip resets the state without an AdMob call.
        isAdAvailable = 0;
    }

    @Override
    public void videoAdCompleted(String video_placement, boolean gratified) {
        // Completion only logs; the close callback tells AdMob.
        if (isDebug)
            Log.i(TAG, "Video completed");
    }
}
