// Stand-in for TradPlus's TPReward: a plain rewarded ad that fills on the main looper and, shown,
// reports the impression, then (after StandInFullscreenAd.ON_SCREEN_MS) the reward and closed. An ad
// unit id containing "nofill" never fills (TPAdError 204). Behaviour in
// com.tradplus.ads.open.StandInFullscreenAd.
package com.tradplus.ads.open.reward;

import android.content.Context;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.StandInFullscreenAd;

public class TPReward extends StandInFullscreenAd {
    public TPReward(Context context, String unitId) {
        super(unitId);
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onClosing(TPAdInfo info) {
        if (listener != null) ((RewardAdListener) listener).onAdReward(info);
    }
}
