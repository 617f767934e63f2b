// Stand-in for AppLovin MAX's MaxInterstitialAd: a plain interstitial that fills on the main looper
// and, shown, reports displayed then (after StandInFullscreenAd.ON_SCREEN_MS) hidden. An ad unit id
// containing "nofill" never fills (MaxError 204). Behaviour in StandInFullscreenAd.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends StandInFullscreenAd {
    public MaxInterstitialAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void showAd(String placement, Activity activity) {
        show(placement);
    }
}
