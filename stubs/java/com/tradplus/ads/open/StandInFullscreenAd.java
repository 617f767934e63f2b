// Shared behaviour of the TradPlus full-screen ad stand-ins (TPInterstitial, TPReward); not a class of
// the real SDK.
//  - loadAd fills on the main looper: onAdLoaded with a TPAdInfo (network "TradPlus", ecpm "1.5", the
//    ad unit, the device locale's country); a load while an ad is ready answers onAdLoaded again. The
//    one exception: an ad unit id containing "nofill" never fills, it answers onAdFailed with
//    TPAdError 204 "No Fill".
//  - showAd of a ready ad: on the main looper onAdImpression; ON_SCREEN_MS later (the player closing
//    it) the rewarded ad's onAdReward, then onAdClosed. showAd without a ready ad answers
//    onAdVideoError (TPAdError 1001 "Ad not ready").
//  - readyEcpm(unitId) is the eCPM of the ad ready on that unit, read by TPOutcome's price check.
//  - onDestroy drops the ad and every pending callback.
// setAutoLoadCallback is recorded only: the stand-in loads only when asked.
package com.tradplus.ads.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInFullscreenAd {
    private static final String TAG = "TradPlus";
    private static final String ECPM = "1.5";
    /** How long a shown stand-in ad stays on screen before it closes. */
    public static final long ON_SCREEN_MS = 5_000L;

    // unit id -> the eCPM of the ad ready on it
    private static final Map<String, Double> READY_ECPM = new ConcurrentHashMap<>();

    private final String unitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected volatile InterstitialAdListener listener;
    private volatile TPAdInfo loaded;
    private volatile boolean loading;

    protected StandInFullscreenAd(String unitId) {
        this.unitId = unitId;
    }

    /** The eCPM of the ad ready on unitId; -1 when none is. */
    public static double readyEcpm(String unitId) {
        Double ecpm = READY_ECPM.get(unitId);
        return ecpm != null ? ecpm : -1.0;
    }

    /** Runs when the player closes the ad, before onAdClosed. */
    protected void onClosing(TPAdInfo info) {
    }

    public void setAutoLoadCallback(boolean autoLoad) {
        Log.i(TAG, unitId + " auto-load callback " + autoLoad);
    }

    public void loadAd() {
        if (loading) return;
        loading = true;
        Log.i(TAG, unitId + " load");
        handler.post(() -> {
            loading = false;
            if (loaded == null && unitId.contains("nofill")) {
                Log.i(TAG, unitId + " no fill");
                if (listener != null) listener.onAdFailed(new TPAdError(204, "No Fill"));
                return;
            }
            if (loaded == null) {
                TPAdInfo info = new TPAdInfo();
                info.adSourceName = "TradPlus";
                info.ecpm = ECPM;
                info.tpAdUnitId = unitId;
                info.isoCode = Locale.getDefault().getCountry();
                loaded = info;
                READY_ECPM.put(unitId, Double.parseDouble(ECPM));
            }
            Log.i(TAG, unitId + " loaded, ecpm " + loaded.ecpm);
            if (listener != null) listener.onAdLoaded(loaded);
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd(Activity activity, String sceneId) {
        final TPAdInfo info = loaded;
        if (info == null) {
            Log.i(TAG, unitId + " show without a ready ad");
            handler.post(() -> {
                if (listener != null) listener.onAdVideoError(null, new TPAdError(1001, "Ad not ready"));
            });
            return;
        }
        loaded = null;
        READY_ECPM.remove(unitId);
        Log.i(TAG, unitId + " show");
        handler.post(() -> {
            if (listener != null) listener.onAdImpression(info);
        });
        handler.postDelayed(() -> {
            onClosing(info);
            Log.i(TAG, unitId + " closed");
            if (listener != null) listener.onAdClosed(info);
        }, ON_SCREEN_MS);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = null;
        loading = false;
        READY_ECPM.remove(unitId);
        Log.i(TAG, unitId + " destroyed");
    }
}
