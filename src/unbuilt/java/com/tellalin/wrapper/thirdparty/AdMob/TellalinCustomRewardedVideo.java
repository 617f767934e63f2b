/*
 * Serves AdMob rewarded video from Tellalin in two stages. initialize reads a JSON string from the
 * "parameter" entry of serverParameters, validates it, configures Tellalin, registers this object
 * as video delegate, applies the skip time and records success in isInitialized. loadAd then
 * caches and showVideo then shows a rewarded video for the parsed screenName. Tellalin video
 * callbacks become AdMob listener calls posted to the main thread, and videoAdGratified turns the
 * reported amount into a RewardItem named by rewardCurrency. AdMob reads isInitialized, while
 * loadAd and showVideo use the fields initialize set.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.models.TellalinAdPlayerViewConfig;

import org.json.JSONObject;

/**
 * AdMob rewarded-video adapter backed by Tellalin rewarded video.
 */
public class TellalinCustomRewardedVideo implements MediationRewardedVideoAdAdapter, TellalinAds.VideoAd.VideoAdDelegate {

    private final String TAG = "TellalinAdMobWrapperVideo";
    /**
     * Null until initialize succeeds, so callbacks arriving earlier only log.
     */
    private MediationRewardedVideoAdListener videoAdListener;
    private boolean isInitialized;
    private String screenName = "Test";
    private String rewardCurrency = "";
    /**
     * Non-empty by default, but secKey starts as "", so initialize without parsed parameters still
     * fails validation.
     */
    private String appId = "Default";
    private String secKey = "";
    private String thirdPartyUserid = "12345";
    /**
     * Passed to the player config; 0 unless TELLALIN_SKIP_TIME is given.
     */
    private int skipTime = 0;
    private boolean isDebug = true;

    @Override
    public void initialize(Context context,
                           MediationAdRequest mediationAdRequest, String s,
                           MediationRewardedVideoAdListener mediationRewardedVideoAdListener,
                           Bundle serverParameters, Bundle mediationExtras) {

        // With a null bundle, parsing is skipped and the defaults fail validation because secKey
        // is "".
        if (serverParameters != null) {
            try {
                String parameter = serverParameters.getString("parameter");
                if (!TextUtils.isEmpty(parameter)) {
                    // Malformed JSON throws here, before any assignment, leaving the defaults in
                    // place.
                    JSONObject obj = new JSONObject(parameter);
                    screenName = obj.optString("TELLALIN_SCREEN_NAME", "Test");
                    appId = obj.optString("TELLALIN_APP_ID", "");
                    secKey = obj.optString("TELLALIN_SEC_KEY", "");
                    thirdPartyUserid = obj.optString("TELLALIN_THIRD_PARTY_USERID", "12345");
                    // A missing reward name leaves the reward type as "".
                    rewardCurrency = obj.optString("TELLALIN_REWARD_NAME", "");
                    isDebug = obj.optBoolean("TELLALIN_DEBUG", true);
                    skipTime = obj.optInt("TELLALIN_SKIP_TIME", 0);
                }
            } catch (Throwable e) {
                if (isDebug)
                    Log.e(TAG, "Failed to parse server parameters: " + s);
            }
        }


        // An application context cannot configure Tellalin, which needs an Activity.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secKey) || !(context instanceof Activity)) {
            if (isDebug)
                Log.e(TAG, "Invalid details. Abort request");
            // Tells AdMob through isInitialized that this adapter cannot serve; no listener is
            // stored.
            isInitialized = false;
            return;
        }

        if (isDebug)
            Log.d(TAG, "Initialize wrapper");
        videoAdListener = mediationRewardedVideoAdListener;
        TellalinAds.setTellalinConfig(appId, secKey, (Activity) context);
        TellalinAds.setThirdPartyUserId(thirdPartyUserid);
        TellalinAds.Debugging.shouldDebug(context, isDebug);
        // The delegate is registered before any caching, so caching results from loadAd reach this
        // instance.
        TellalinAds.VideoAd.setDelegate(this);

        TellalinAdPlayerViewConfig videoConfig = new TellalinAdPlayerViewConfig();
        // Skip time comes from TELLALIN_SKIP_TIME and defaults to 0.
        videoConfig.setDefaultSkipTime(skipTime);
        TellalinAds.setAdPlayerViewConfig(videoConfig);
        // Set last, only after Tellalin is configured and the player config is applied.
        isInitialized = true;
    }

    @Override
    public void loadAd(MediationAdRequest mediationAdRequest,
                       Bundle serverParameters, Bundle mediationExtras) {
        if (isDebug)
            Log.i(TAG, "Load ad from wrapper");
        // The result comes back through videoAdCachingCompleted or videoAdCachingFailed.
        TellalinAds.VideoAd.cacheRewarded(screenName);
    }

    @Override
    public void showVideo() {
        if (isDebug)
            Log.i(TAG, "Show video from wrapper");
        // Display, close and reward events come back through the video callbacks below.
        TellalinAds.VideoAd.showRewarded(screenName);
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public void videoAdCachingCompleted(String video_placement, boolean success, double amount) {
        if (isDebug)
            Log.i(TAG, " video caching completed");
        if (videoAdListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // AdMob identifies the adapter by the instance passed, so the outer this is
                    // given rather than the Runnable.
                    videoAdListener.onAdLoaded(TellalinCustomRewardedVideo.this);
                }
            });
        }
    }

    @Override
    public void videoAdCachingFailed(String video_placement, boolean success, String message) {
        if (isDebug)
            Log.i(TAG, " video caching failed " + message);
        if (videoAdListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Every caching failure maps to code 3; the Tellalin message is only logged.
                    videoAdListener.onAdFailedToLoad(TellalinCustomRewardedVideo.this, 3);
                }
            });
        }
    }

    @Override
    public void videoAdDisplayed(String video_placement, boolean success) {
        if (isDebug)
            Log.i(TAG, " video displayed");
        if (videoAdListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // One display event yields both calls, opened before video started, in one
                    // posted task.
                    videoAdListener.onAdOpened(TellalinCustomRewardedVideo.this);
                    videoAdListener.onVideoStarted(TellalinCustomRewardedVideo.this);
                }
            });
        }
    }

    @Override
    public void videoAdFailedToShow(String video_placement, boolean success, String message) {
        if (isDebug)
            Log.i(TAG, " video failed to show " + message);
        if (videoAdListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A failed show reaches AdMob as a close, not as an error.
                    videoAdListener.onAdClosed(TellalinCustomRewardedVideo.this);
                }
            });
        }
    }

    @Override
    public void videoAdClosed(String video_placement, boolean success) {
        if (isDebug)
            Log.i(TAG, " video closed");
        if (videoAdListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    videoAdListener.onAdClosed(TellalinCustomRewardedVideo.this);
                }
            });
        }
    }

    /**
     * A skip only logs; no AdMob call and no reward.
     */
    @Override
    public void videoAdSkipped(String video_placement, boolean success) {
        if (isDebug)
            Log.i(TAG, " video skipped");
    }

    @Override
    public void videoAdCompleted(String video_placement, boolean success ) {
        // Completion only logs; the reward comes through videoAdGratified.
        if (isDebug)
            Log.i(TAG, " video completed");
    }

    @Override
    public void videoAdGratified(String video_placement, boolean success,
                                 final double rewardValue) {
        if (isDebug)
            Log.i(TAG, " video gratified");
        // rewardValue is final so the anonymous classes can capture it.
        if (videoAdListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The reward item is built from the Tellalin callback at reward time, not cached.
                    videoAdListener.onRewarded(TellalinCustomRewardedVideo.this, new RewardItem() {
                        @Override
                        public String getType() {
                            return rewardCurrency;
                        }

                        @Override
                        public int getAmount() {
                            // The cast truncates toward zero, so an amount of 2.9 is reported as 2
                            // and 0.5 as 0.
                            return (int) rewardValue;
                        }
                    });
                }
            });
        }
    }

    @Override
    public void videoAdAvailabilityStatus(String video_placement, boolean success, boolean isAvailable) {
        // Logs the same message whatever isAvailable holds.
        if (isDebug)
            Log.i(TAG, " video available");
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
}
