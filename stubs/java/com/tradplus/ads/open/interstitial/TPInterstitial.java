// Stand-in for TradPlus's TPInterstitial: a plain interstitial that fills on the main looper and, shown,
// reports the impression then (after StandInFullscreenAd.ON_SCREEN_MS) closed. An ad unit id containing
// "nofill" never fills (TPAdError 204). Behaviour in com.tradplus.ads.open.StandInFullscreenAd.
package com.tradplus.ads.open.interstitial;

import android.content.Context;

import com.tradplus.ads.open.StandInFullscreenAd;

public class TPInterstitial extends StandInFullscreenAd {
    public TPInterstitial(Context context, String unitId) {
        super(unitId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }
}
