// Stand-in for TradPlus's RewardAdListener: the callbacks of a rewarded ad (TPReward): an
// interstitial's and the reward.
package com.tradplus.ads.open.reward;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;

public interface RewardAdListener extends InterstitialAdListener {
    void onAdReward(TPAdInfo info);
}
