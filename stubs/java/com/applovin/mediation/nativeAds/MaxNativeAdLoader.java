// Stand-in for AppLovin MAX's MaxNativeAdLoader: loadAd fills on the main looper with a new
// MaxNativeAdView and a NATIVE MaxAd (network "AppLovin", revenue 0.002 USD) to onNativeAdLoaded, and,
// as a template native ad's impression comes with its fill, the revenue listener's onAdRevenuePaid.
// destroy(ad) releases one ad, destroy() drops a pending fill.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {
    private static final String TAG = "AppLovinSdk";

    private final String adUnitId;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        final long started = SystemClock.elapsedRealtime();
        Log.i(TAG, "NATIVE " + adUnitId + " load");
        handler.post(() -> {
            MaxAd ad = new MaxAd(MaxAdFormat.NATIVE, adUnitId, MaxAd.STAND_IN_NETWORK, MaxAd.STAND_IN_REVENUE_USD,
                    SystemClock.elapsedRealtime() - started, null);
            Log.i(TAG, "loaded " + ad);
            if (listener != null) listener.onNativeAdLoaded(new MaxNativeAdView(context), ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    public void destroy(MaxAd ad) {
        Log.i(TAG, "destroyed " + ad);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        Log.i(TAG, "NATIVE " + adUnitId + " loader destroyed");
    }
}
