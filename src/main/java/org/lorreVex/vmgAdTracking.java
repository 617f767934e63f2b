package org.lorreVex;

import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Full-screen ad events of both networks (MAX through vmgMaxAdChain, TradPlus through vmgTradPlus),
 * sent to Firebase Analytics as "ad_" + event type ("ad_shown", "ad_hidden", "ad_clicked",
 * "ad_rewarded", "ad_display_failed", "ad_cancelled") with the player's level and mode.
 */
public class vmgAdTracking {
    private static final String TAG = "VMGTRACK";

    /** The level the game last set with SetAdGateLevel. */
    public static long level() {
        return vmgRemoteConfig.getLevel();
    }

    /** Nothing in the game sets a mode; this is the default that vmgGameStats uses too. */
    public static String mode() {
        return "classic";
    }

    /** A MAX full-screen event (vmgMaxAdChain.Events.onAdTrack); error only for "display_failed". */
    public static void maxEvent(String eventType, boolean rewarded, MaxAd ad, MaxError error) {
        send("AppLovin", eventType, rewarded, ad.getPlacement(), ad.getNetworkName(),
                error != null ? error.getCode() : 0);
    }

    /** A TradPlus full-screen event (vmgTradPlus.Slot). */
    public static void tradPlusEvent(String eventType, boolean rewarded, String placement, String network, int errorCode) {
        send("TradPlus", eventType, rewarded, placement, network, errorCode);
    }

    private static void send(String platform, String eventType, boolean rewarded, String placement,
                             String network, int errorCode) {
        FirebaseAnalytics analytics = lorreVex.mFirebaseAnalytics;
        if (analytics == null) return;
        Bundle params = new Bundle();
        params.putString("ad_platform", platform);
        params.putString("ad_format", rewarded ? "REWARDED" : "INTER");
        params.putString("placement", placement != null ? placement : "unknown");
        params.putString("ad_source", network != null ? network : "");
        params.putInt("error_code", errorCode);
        params.putLong("level", level());
        params.putString("level_mode", mode());
        analytics.logEvent("ad_" + eventType, params);
        lorreVex.logCallbackName(TAG, platform + " " + eventType + " " + params);
    }
}
