/*
 * Sends attribution data to AppsFlyer through the AppsFlyerLib singleton. init starts the SDK with
 * DEV_KEY; the two static methods then log purchases and per-impression ad revenue without holding
 * any state of their own. handlePurchaseSuccess takes its activity from lorreVex.getsActivity.
 */
package org.lorreVex;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer attribution: started by lorreVex.initOthersAfterConsent; logs purchases (vmgIAP) and
 * the ad revenue of both ad networks (vmgApplovin, vmgTradPlus).
 */
public class vmgAppflyer {
    private static final String TAG = "VMGAF";

    // APPSFLYER DEV KEY.
    static final String DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    public void init(Activity activity) {
        // init is given the application context, and null for the conversion listener, so
        // attribution results are not read here.
        AppsFlyerLib.getInstance().init(DEV_KEY, null, activity.getApplicationContext());
        AppsFlyerLib.getInstance().start(activity);
        lorreVex.logAlways(TAG, "AppsFlyer started");
    }

    /** A paid purchase, as an "af_purchase" event. */
    public static void handlePurchaseSuccess(Purchase purchase) {
        Map<String, Object> values = new HashMap<>();
        // getProducts returns the list of product ids, so af_content_id holds a list rather than a
        // single id.
        values.put("af_content_id", purchase.getProducts());
        values.put("af_order_id", purchase.getOrderId());
        values.put("af_purchase_token", purchase.getPurchaseToken());
        AppsFlyerLib.getInstance().logEvent(lorreVex.getsActivity(), "af_purchase", values);
        lorreVex.logCallbackName(TAG, "purchase " + values);
    }

    /** The revenue of one ad impression. */
    public static void trackAdRevenue(MediationNetwork mediation, double revenue, String currency, String network,
                                      String format, String adUnit, String placement, String country) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("country", country);
        extra.put("ad_unit", adUnit);
        extra.put("ad_type", format);
        extra.put("placement", placement);
        // Network, mediation, currency and revenue go into AFAdRevenueData; the other four values
        // travel in the extra map under the keys above, and a null country or placement is passed
        // on unchanged.
        AppsFlyerLib.getInstance().logAdRevenue(new AFAdRevenueData(network, mediation, currency, revenue), extra);
        lorreVex.logCallbackName(TAG, "ad revenue " + mediation + " " + network + " " + revenue + " " + currency);
    }
}
