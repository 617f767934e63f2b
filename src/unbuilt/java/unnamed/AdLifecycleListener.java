/*
 * Callbacks for a load that succeeds with a LoadedAd, a load that fails with an error, and the ad
 * being shown.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public interface AdLifecycleListener {
    void onAdReady(LoadedAd ad);

    void onAdLoadFailed(zze error);

    void onAdShown();
}
