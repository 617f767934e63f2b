// Stand-in for AppsFlyer's AppsFlyerLib: one instance per process; logs what it is given (init, start,
// in-app events, ad revenue) under the tag "AppsFlyer".
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static AppsFlyerLib sInstance;

    private AppsFlyerLib() {
    }

    public static synchronized AppsFlyerLib getInstance() {
        if (sInstance == null) sInstance = new AppsFlyerLib();
        return sInstance;
    }

    /**
     * Ignores listener and context; only logs the key.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i(TAG, "init " + devKey);
        return this;
    }

    public void start(Context context) {
        Log.i(TAG, "start");
    }

    /**
     * Only logs; the real SDK sends events to its servers.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "event " + eventName + " " + eventValues);
    }

    public void logAdRevenue(AFAdRevenueData data, Map<String, Object> additionalParameters) {
        Log.i(TAG, "ad revenue " + data.getMediationNetwork() + " " + data.getMonetizationNetwork() + " "
                + data.getRevenue() + " " + data.getCurrencyIso4217Code() + " " + additionalParameters);
    }
}
