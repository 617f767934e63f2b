// Stand-in for AppLovin MAX's MaxAdView (a banner): an empty FrameLayout that the app places and shows
// itself. loadAd fills on the main looper: onAdLoaded with a BANNER MaxAd (network "AppLovin", revenue
// 0.002 USD) and, as a banner's impression comes with its fill, the revenue listener's onAdRevenuePaid.
// destroy drops a pending fill.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        final long started = SystemClock.elapsedRealtime();
        Log.i(StandInFullscreenAd.TAG, "BANNER " + adUnitId + " load");
        handler.post(() -> {
            MaxAd ad = new MaxAd(MaxAdFormat.BANNER, adUnitId, MaxAd.STAND_IN_NETWORK, MaxAd.STAND_IN_REVENUE_USD,
                    SystemClock.elapsedRealtime() - started, null);
            Log.i(StandInFullscreenAd.TAG, "loaded " + ad);
            if (listener != null) listener.onAdLoaded(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        Log.i(StandInFullscreenAd.TAG, "BANNER " + adUnitId + " destroyed");
    }
}
