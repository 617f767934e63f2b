// Stand-in for TradPlus's TPOutcome: the price check between a ready TradPlus ad and another network's eCPM.
package com.tradplus.ads.mgr;

import android.util.Log;

import com.tradplus.ads.open.StandInFullscreenAd;

public class TPOutcome {
    /** True when the TradPlus ad ready on unitId has a higher eCPM than applovinEcpm; false without one. */
    public boolean isTPW(double applovinEcpm, String unitId) {
        double tradPlusEcpm = StandInFullscreenAd.readyEcpm(unitId);
        boolean win = tradPlusEcpm > applovinEcpm;
        Log.i("TradPlus", "isTPW " + unitId + ": " + tradPlusEcpm + " vs " + applovinEcpm + " -> " + win);
        return win;
    }
}
