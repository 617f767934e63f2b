/*
 * Bridges AdMob custom-event banner requests to a Tellalin banner. requestBannerAd parses a JSON
 * server parameter into fields and validates them. It then configures the Tellalin SDK, builds a
 * banner view sized from the AdMob size, registers this object as banner delegate and starts
 * loading. Tellalin reports the result through bannerLoaded or bannerLoadFailed, and each posts
 * the matching AdMob listener call onto the main thread. The listener and view are kept in fields
 * between the request and those callbacks, and onDestroy releases the view.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.banners.TellalinBannerView;

import org.json.JSONObject;

/**
 * AdMob custom-event banner that forwards requests to the Tellalin banner and reports load results
 * back to AdMob.
 */
public class TellalinCustomBanner implements CustomEventBanner, TellalinAds.Banner.BannerAdDelegate {

    private final String TAG = "TellalinAdMobWrapperBanner";
    private TellalinBannerView tellalinBannerView;
    private CustomEventBannerListener bannerListener = null;
    private String screenName = "Default";
    /**
     * Starts true, so logging stays on until a parsed TELLALIN_DEBUG turns it off; a parse failure
     * logs using the value left by an earlier request.
     */
    private boolean isDebug = true;
    /**
     * These stay null until a parameter containing them is parsed; TextUtils.isEmpty counts null
     * as empty, so a first request with no parameter fails validation.
     */
    private String appId;
    private String secKey;
    private String thirdPartyUserid;

    public TellalinCustomBanner() {

    }

    @Override
    public void onDestroy() {
        if (isDebug)
            Log.i(TAG, " Destroy banner ad");
        if (tellalinBannerView != null) {
            // Clearing the field afterwards makes a repeated onDestroy skip the destroy call.
            TellalinAds.Banner.destroy(tellalinBannerView);
            tellalinBannerView = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener adListener,
                                String parameter, AdSize size, MediationAdRequest mediationAdRequest,
                                Bundle extraData) {
        try {
            if (!TextUtils.isEmpty(parameter)) {
                JSONObject obj = new JSONObject(parameter);
                // A missing screen name becomes "Test", not the field default "Default"; a missing
                // id or key becomes "", which fails the check below.
                screenName = obj.optString("TELLALIN_SCREEN_NAME", "Test");
                appId = obj.optString("TELLALIN_APP_ID", "");
                secKey = obj.optString("TELLALIN_SEC_KEY", "");
                thirdPartyUserid = obj.optString("TELLALIN_THIRD_PARTY_USERID", "12345");
                isDebug = obj.optBoolean("TELLALIN_DEBUG", true);
            }
        } catch (Throwable e) {
            // The JSONObject constructor throws before any field is assigned, so malformed JSON
            // leaves every field as it was.
            if (isDebug)
                Log.e(TAG, "Failed to parse server parameters: " + parameter);
        }

        // Without both id and key, or without an Activity to configure Tellalin with, AdMob is
        // told the request failed.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secKey) || !(context instanceof Activity)) {
            // Unlike the other logs here, this one is written even when debugging is off.
            Log.e(TAG, "Invalid details. Abort request");
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            return;
        }

        if (isDebug)
            Log.i(TAG, " Request banner ad");

        // Stored only after validation, so callbacks never reach a listener whose request was
        // rejected.
        bannerListener = adListener;
        TellalinAds.setTellalinConfig(appId, secKey, (Activity) context);
        TellalinAds.setThirdPartyUserId(thirdPartyUserid);
        TellalinAds.Debugging.shouldDebug(context, isDebug);
        tellalinBannerView = new TellalinBannerView(context);

        // The AdMob size's width and height are used directly as the view's layout parameters.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size.getWidth(), size.getHeight());
        tellalinBannerView.setLayoutParams(params);
        // Registered before loadBanner so the load result is delivered to this instance.
        TellalinAds.Banner.setDelegate(this);
        TellalinAds.Banner.loadBanner(screenName, tellalinBannerView);
    }

    @Override
    public void bannerLoaded(String banner_placement) {
        if (isDebug)
            Log.i(TAG, " Banner loaded");
        // Stays null if no request has passed validation, in which case the callback only logs.
        if (bannerListener != null) {
            // Posting to the main looper puts the AdMob listener call on the main thread, whatever
            // thread Tellalin reports on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    bannerListener.onAdLoaded(tellalinBannerView);
                }
            });
        }
    }

    @Override
    public void bannerLoadFailed(String banner_placement, String error) {
        if (isDebug)
            Log.i(TAG, " Banner load failed " + error);
        if (bannerListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Every Tellalin failure maps to error code 3; the Tellalin message is only logged.
                    bannerListener.onAdFailedToLoad(3);
                }
            });
        }
    }
}
