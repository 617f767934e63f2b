// Stand-in for AppLovin MAX's MaxRewardedAd: one instance per ad unit id (getInstance), a plain
// rewarded ad that fills on the main looper and, shown, reports displayed, then (after
// StandInFullscreenAd.ON_SCREEN_MS) the reward and hidden. An ad unit id containing "nofill" never
// fills (MaxError 204). Behaviour in StandInFullscreenAd.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends StandInFullscreenAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    /** The ad unit's instance; a new one after the last was destroyed. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId) {
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showAd(String placement, Activity activity) {
        show(placement);
    }

    @Override
    void onClosing(MaxAd ad) {
        Log.i(TAG, "rewarded " + ad);
        if (listener != null) ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward("reward", 1));
    }

    @Override
    public void destroy() {
        super.destroy();
        synchronized (MaxRewardedAd.class) {
            INSTANCES.remove(adUnitId, this);
        }
    }
}
