// Stand-in for AppLovin MAX's MaxAppOpenAd: a plain app-open ad that fills on the main looper and,
// shown, reports displayed then (after StandInFullscreenAd.ON_SCREEN_MS) hidden. An ad unit id
// containing "nofill" never fills (MaxError 204). Behaviour in StandInFullscreenAd.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd extends StandInFullscreenAd {
    public MaxAppOpenAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.APP_OPEN);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void showAd(String placement) {
        show(placement);
    }
}
