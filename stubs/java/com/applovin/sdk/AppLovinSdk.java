// Stand-in for AppLovin's AppLovinSdk: one instance per process; initializeSdk reports the SDK ready,
// with its configuration, on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AppLovinSdk {
    private static final String TAG = "AppLovinSdk";
    private static AppLovinSdk sInstance;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();

    private AppLovinSdk() {
    }

    /**
     * The context is ignored in this stub.
     */
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (sInstance == null) sInstance = new AppLovinSdk();
        return sInstance;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        Log.i(TAG, "initializeSdk");
        // Always succeeds on the next main-loop turn; the real SDK first fetches its configuration
        // from servers.
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, "initialised, country " + configuration.getCountryCode());
            if (listener != null) listener.onSdkInitialized(configuration);
        });
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }
}
