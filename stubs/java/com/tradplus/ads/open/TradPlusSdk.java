// Stand-in for TradPlus's TradPlusSdk: logs the privacy settings it is given; initSdk reports success
// to the init listener on the main looper.
package com.tradplus.ads.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Unlike TradPlus, this stub's privacy setters only log, initSdk reports success without
 * initialising any ad network, and getSdkVersion returns a fixed string.
 */
public class TradPlusSdk {
    private static final String TAG = "TradPlus";
    private static volatile TradPlusInitListener sInitListener;

    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        sInitListener = listener;
    }

    public static void initSdk(Context context, String appId) {
        Log.i(TAG, "initSdk " + appId);
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, "init success");
            TradPlusInitListener listener = sInitListener;
            if (listener != null) listener.onInitSuccess();
        });
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void setGDPRDataCollection(Context context, int level) {
        Log.i(TAG, "GDPR data collection " + level);
    }

    public static void setCCPADoNotSell(Context context, boolean doNotSell) {
        Log.i(TAG, "CCPA do not sell " + doNotSell);
    }

    public static void setCOPPAIsAgeRestrictedUser(Context context, boolean ageRestricted) {
        Log.i(TAG, "COPPA age restricted " + ageRestricted);
    }
}
