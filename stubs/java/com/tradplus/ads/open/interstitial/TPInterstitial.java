// Stand-in for TradPlus's TPInterstitial: a plain interstitial that fills on the main looper and, shown,
// reports the impression then (after StandInFullscreenAd.ON_SCREEN_MS) closed. An ad unit id containing
// "nofill" never fills (TPAdError 204). Behaviour in com.tradplus.ads.open.StandInFullscreenAd.
package com.tradplus.ads.open.interstitial;

import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.StandInFullscreenAd;

public class TPInterstitial extends StandInFullscreenAd {
    private volatile InterstitialAdListener listener;

    public TPInterstitial(Context context, String unitId) {
        super(unitId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded(TPAdInfo info) {
        if (listener != null) listener.onAdLoaded(info);
    }

    @Override
    protected void onFailed(TPAdError error) {
        if (listener != null) listener.onAdFailed(error);
    }

    @Override
    protected void onImpression(TPAdInfo info) {
        if (listener != null) listener.onAdImpression(info);
    }

    @Override
    protected void onClosed(TPAdInfo info) {
        if (listener != null) listener.onAdClosed(info);
    }

    @Override
    protected void onShowFailed(TPAdInfo info, TPAdError error) {
        if (listener != null) listener.onAdVideoError(info, error);
    }
}
