// Shared behaviour of the AppLovin MAX full-screen ad stand-ins (MaxInterstitialAd, MaxRewardedAd,
// MaxAppOpenAd); not a class of the real SDK.
//  - loadAd fills on the main looper: onAdLoaded with a MaxAd (format, ad unit, network "AppLovin",
//    revenue 0.002 USD). The one exception: an ad unit id containing "nofill" never fills, it
//    answers onAdLoadFailed with MaxError 204 "No Fill" (and a one-line waterfall).
//  - showAd of a ready ad: isShowing at once; on the main looper onAdDisplayed and the revenue
//    listener's onAdRevenuePaid; ON_SCREEN_MS later (the player closing it) the rewarded ad's
//    onUserRewarded, then onAdHidden. showAd without a ready ad answers onAdDisplayFailed (-24).
//  - destroy drops the ad and every pending callback.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;

import java.util.Collections;

abstract class StandInFullscreenAd {
    static final String TAG = "AppLovinSdk";
    /** How long a shown stand-in ad stays on screen before it closes. */
    static final long ON_SCREEN_MS = 5_000L;

    final String adUnitId;
    private final MaxAdFormat format;
    private final Handler handler = new Handler(Looper.getMainLooper());

    // Mutated on the main thread; read from any thread.
    protected volatile MaxAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;
    private volatile MaxAd loadedAd;
    private volatile boolean loading;
    private volatile boolean showing;

    StandInFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
        Log.i(TAG, adUnitId + " extra parameter " + key + "=" + value);
    }

    public void loadAd() {
        if (loading) return;
        loading = true;
        final long started = SystemClock.elapsedRealtime();
        Log.i(TAG, format.getLabel() + " " + adUnitId + " load");
        handler.post(() -> {
            loading = false;
            long latency = SystemClock.elapsedRealtime() - started;
            if (adUnitId.contains("nofill")) {
                MaxError lineError = new MaxError(204, "No Fill", latency, null);
                MaxNetworkResponseInfo line = new MaxNetworkResponseInfo(
                        new MaxMediatedNetworkInfo(MaxAd.STAND_IN_NETWORK), false,
                        MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD, latency, lineError);
                MaxError error = new MaxError(204, "No Fill", latency,
                        new MaxAdWaterfallInfo("Default Waterfall", Collections.singletonList(line), latency));
                Log.i(TAG, format.getLabel() + " " + adUnitId + " no fill");
                if (listener != null) listener.onAdLoadFailed(adUnitId, error);
                return;
            }
            MaxAd ad = new MaxAd(format, adUnitId, MaxAd.STAND_IN_NETWORK, MaxAd.STAND_IN_REVENUE_USD, latency, null);
            loadedAd = ad;
            Log.i(TAG, "loaded " + ad);
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isShowing() {
        return showing;
    }

    void show(String placement) {
        MaxAd ready = loadedAd;
        if (ready == null || showing) {
            final MaxAd failed = new MaxAd(format, adUnitId, MaxAd.STAND_IN_NETWORK, 0.0, 0L, placement);
            Log.i(TAG, format.getLabel() + " " + adUnitId + " show without a ready ad");
            handler.post(() -> {
                if (listener != null) listener.onAdDisplayFailed(failed, new MaxError(-24, "Ad not ready", 0L, null));
            });
            return;
        }
        loadedAd = null;
        showing = true;
        final MaxAd shown = new MaxAd(format, adUnitId, ready.getNetworkName(), ready.getRevenue(),
                ready.getRequestLatencyMillis(), placement);
        Log.i(TAG, "show " + shown);
        handler.post(() -> {
            if (listener != null) listener.onAdDisplayed(shown);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
        });
        handler.postDelayed(() -> {
            onClosing(shown);
            showing = false;
            Log.i(TAG, "hidden " + shown);
            if (listener != null) listener.onAdHidden(shown);
        }, ON_SCREEN_MS);
    }

    /** Runs when the player closes the ad, before onAdHidden. */
    void onClosing(MaxAd ad) {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loadedAd = null;
        loading = false;
        showing = false;
        Log.i(TAG, format.getLabel() + " " + adUnitId + " destroyed");
    }
}
