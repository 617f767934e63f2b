/*
 * Packs one deferred SDK callback into a Runnable. The constructor stores an action code plus a
 * target and an argument, and run() later switches on the code, casts both objects to the types
 * that code expects and makes the matching call. Codes 0–2 and 15–17 turn an AdValue into revenue
 * for a paid listener. Codes 9–14, 24–28 and the default report interstitial or rewarded load
 * success or failure to an AdLoadListener. The remaining codes forward to SDK static methods or
 * show-failure callbacks, or hide a view. Both objects are stored as Object, so pairing a code
 * with wrong types fails only inside run(), as a ClassCastException.
 */
package unnamed;

import android.view.View;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAdError;
import com.unity3d.ironsourceads.banner.BannerAdView;

import java.io.File;

import kotlin.jvm.functions.Function0;

public final class CallbackRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own case, and every other value,
     * negative bytes included, takes the default rewarded-load path.
     */
    public final byte action;
    /**
     * The object the branch acts on, such as a listener, load callback, view or file, depending on
     * action.
     */
    public final Object target;
    /**
     * Second input whose type also depends on action. Only case 23 checks it for null; the other
     * branches cast it and use or forward it directly.
     */
    public final Object argument;

    /**
     * Parameter order (target, argument, action) differs from the field declaration order, so
     * callers must keep the code last.
     */
    public CallbackRunnable(Object target, Object argument, byte action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte action = this.action;
        Object argument = this.argument;
        Object target = this.target;
        // action selects which deferred callback is delivered
        switch (action) {
            // Revenue branches: the AdValue is converted by a network-specific pricing helper and
            // handed to the callback stored on the listener. Cases 0, 1 and 2 differ only in
            // listener type and helper, and 15, 16 and 17 repeat the same pattern for interstitial
            // listeners.
            case 0: {
                AdMobPaidListener paidListener = (AdMobPaidListener) target;
                AdValue adValue = (AdValue) argument;
                paidListener.callback.onRevenuePaid(AdMobPricing.toRevenue(adValue));
                return;
            }
            case 1: {
                AdManagerPaidListener paidListener = (AdManagerPaidListener) target;
                AdValue adValue = (AdValue) argument;
                paidListener.callback.onRevenuePaid(AdManagerPricing.toRevenue(adValue));
                return;
            }
            case 2: {
                GooglePaidListener paidListener = (GooglePaidListener) target;
                AdValue adValue = (AdValue) argument;
                paidListener.callback.onRevenuePaid(GooglePricing.toRevenue(adValue));
                return;
            }
            // Cases 3 to 8 and 18 to 20 only cast and forward both objects to a static method, so
            // their whole effect lies in that method; for 18 and 19 the target is the first
            // parameter, an error or a banner view, and the argument comes second.
            case 3:
                com.ironsource.a3.b((com.ironsource.a3) target, (IronSourceError) argument);
                return;
            case 4:
                com.vungle.ads.internal.session.b.a((File) target, (String) argument);
                return;
            case 5:
                com.applovin.impl.sdk.nativeAd.b.e((com.applovin.impl.sdk.nativeAd.b) target, (AppLovinNativeAdImpl) argument);
                return;
            case 6:
                com.applovin.impl.mediation.b.a((com.applovin.impl.mediation.b) target, (com.applovin.impl.g3) argument);
                return;
            case 7:
                com.applovin.impl.mediation.c.a((com.applovin.impl.mediation.c) target, (com.applovin.impl.g3) argument);
                return;
            case 8:
                com.vungle.ads.internal.platform.c.a((com.vungle.ads.internal.platform.c) target, (PlatformCallback) argument);
                return;
            // Load failure: the SDK error's code and message are copied into a new AdLoadError
            // built around the LOAD_FAILED constant, and reported with the ad held by the load
            // callback. Cases 13, 14 and 25 to 27 do the same for other ad types.
            case 9: {
                InterstitialLoadCallback loadCallback = (InterstitialLoadCallback) target;
                LoadAdError loadAdError = (LoadAdError) argument;
                AdLoadListener listener = (AdLoadListener) loadCallback.listener;
                AdMobInterstitial ad = (AdMobInterstitial) loadCallback.ad;
                AdLoadError loadFailed = AdLoadError.LOAD_FAILED;
                listener.onAdLoadFailed(ad, new AdLoadError(loadFailed, loadAdError.getCode(), loadAdError.getMessage()));
                return;
            }
            // Load success: a price is estimated from the loaded ad and stored with the response
            // info text in an AdLoadResult. setLoadResult runs before onAdLoaded, so the listener
            // receives an ad that already carries its result.
            case 10: {
                InterstitialLoadCallback loadCallback = (InterstitialLoadCallback) target;
                InterstitialAd interstitialAd = (AdManagerInterstitialAd) argument;
                LoadableAd ad = (AdManagerInterstitial) loadCallback.ad;
                // The string array is passed to the pricing helper unchanged; the interstitial
                // cases share this six-entry array, while the rewarded cases pass a different
                // five-entry one.
                AdLoadResult result = new AdLoadResult(AdManagerPricing.estimatePrice(interstitialAd, new String[]{"zzc", "zza", "a", "a", "k", "ae"}), interstitialAd.getResponseInfo().toString());
                ad.setLoadResult(result);
                ((AdLoadListener) loadCallback.listener).onAdLoaded(ad, result);
                return;
            }
            case 11: {
                InterstitialLoadCallback loadCallback = (InterstitialLoadCallback) target;
                InterstitialAd interstitialAd = (AdManagerInterstitialAd) argument;
                LoadableAd ad = (GoogleInterstitial) loadCallback.ad;
                AdLoadResult result = new AdLoadResult(GooglePricing.estimatePrice(interstitialAd, new String[]{"zzc", "zza", "a", "a", "k", "ae"}), interstitialAd.getResponseInfo().toString());
                ad.setLoadResult(result);
                ((AdLoadListener) loadCallback.listener).onAdLoaded(ad, result);
                return;
            }
            case 12: {
                InterstitialLoadCallback loadCallback = (InterstitialLoadCallback) target;
                InterstitialAd interstitialAd = (AdManagerInterstitialAd) argument;
                LoadableAd ad = (AdMobInterstitial) loadCallback.ad;
                AdLoadResult result = new AdLoadResult(AdMobPricing.estimatePrice(interstitialAd, new String[]{"zzc", "zza", "a", "a", "k", "ae"}), interstitialAd.getResponseInfo().toString());
                ad.setLoadResult(result);
                ((AdLoadListener) loadCallback.listener).onAdLoaded(ad, result);
                return;
            }
            case 13: {
                InterstitialLoadCallback loadCallback = (InterstitialLoadCallback) target;
                LoadAdError loadAdError = (LoadAdError) argument;
                AdLoadListener listener = (AdLoadListener) loadCallback.listener;
                AdManagerInterstitial ad = (AdManagerInterstitial) loadCallback.ad;
                AdLoadError loadFailed = AdLoadError.LOAD_FAILED;
                listener.onAdLoadFailed(ad, new AdLoadError(loadFailed, loadAdError.getCode(), loadAdError.getMessage()));
                return;
            }
            case 14: {
                InterstitialLoadCallback loadCallback = (InterstitialLoadCallback) target;
                LoadAdError loadAdError = (LoadAdError) argument;
                AdLoadListener listener = (AdLoadListener) loadCallback.listener;
                GoogleInterstitial ad = (GoogleInterstitial) loadCallback.ad;
                AdLoadError loadFailed = AdLoadError.LOAD_FAILED;
                listener.onAdLoadFailed(ad, new AdLoadError(loadFailed, loadAdError.getCode(), loadAdError.getMessage()));
                return;
            }
            case 15: {
                AdMobInterstitialPaidListener paidListener = (AdMobInterstitialPaidListener) target;
                AdValue adValue = (AdValue) argument;
                paidListener.callback.onRevenuePaid(AdMobPricing.toRevenue(adValue));
                return;
            }
            case 16: {
                AdManagerInterstitialPaidListener paidListener = (AdManagerInterstitialPaidListener) target;
                AdValue adValue = (AdValue) argument;
                paidListener.callback.onRevenuePaid(AdManagerPricing.toRevenue(adValue));
                return;
            }
            case 17: {
                GoogleInterstitialPaidListener paidListener = (GoogleInterstitialPaidListener) target;
                AdValue adValue = (AdValue) argument;
                paidListener.callback.onRevenuePaid(GooglePricing.toRevenue(adValue));
                return;
            }
            case 18:
                com.ironsource.c3.b((IronSourceError) target, (com.ironsource.c3) argument);
                return;
            case 19:
                com.ironsource.c3.c((BannerAdView) target, (com.ironsource.c3) argument);
                return;
            case 20:
                com.ironsource.ce.b((com.ironsource.ce) target, (IronSourceError) argument);
                return;
            // The argument here is the ad unit id string and the message is fixed, whereas case 22
            // takes both the id and the message from a MolocoAdError.
            case 21:
                ((MolocoUnityShowCallback) target).onAdShowFailed((String) argument, "Ad cannot be shown as it was not loaded");
                return;
            case 22: {
                MolocoUnityShowCallback molocoUnityShowCallback = (MolocoUnityShowCallback) target;
                MolocoAdError molocoAdError = (MolocoAdError) argument;
                molocoUnityShowCallback.onAdShowFailed(molocoAdError.getAdUnitId(), molocoAdError.toString());
                return;
            }
            // Visibility 8 is View.GONE, so the view is hidden and takes no layout space. The
            // optional hook then runs after the hide, and a null hook is skipped.
            case 23: {
                View view = (View) target;
                Function0 onHidden = (Function0) argument;
                view.setVisibility(8);
                if (onHidden != null) {
                    onHidden.invoke();
                    return;
                }
                return;
            }
            // Rewarded success mirrors the interstitial success branches: the result is estimated,
            // stored on the ad, then reported.
            case 24: {
                RewardedLoadCallback loadCallback = (RewardedLoadCallback) target;
                RewardedAd rewardedAd = (RewardedAd) argument;
                LoadableAd ad = (AdMobRewarded) loadCallback.ad;
                AdLoadResult result = new AdLoadResult(AdMobPricing.estimatePrice(rewardedAd, new String[]{"zzb", "zza", "b", "k", "ae"}), rewardedAd.getResponseInfo().toString());
                ad.setLoadResult(result);
                ((AdLoadListener) loadCallback.listener).onAdLoaded(ad, result);
                return;
            }
            case 25: {
                RewardedLoadCallback loadCallback = (RewardedLoadCallback) target;
                LoadAdError loadAdError = (LoadAdError) argument;
                AdLoadListener listener = (AdLoadListener) loadCallback.listener;
                AdManagerRewarded ad = (AdManagerRewarded) loadCallback.ad;
                AdLoadError loadFailed = AdLoadError.LOAD_FAILED;
                listener.onAdLoadFailed(ad, new AdLoadError(loadFailed, loadAdError.getCode(), loadAdError.getMessage()));
                return;
            }
            case 26: {
                RewardedLoadCallback loadCallback = (RewardedLoadCallback) target;
                LoadAdError loadAdError = (LoadAdError) argument;
                AdLoadListener listener = (AdLoadListener) loadCallback.listener;
                GoogleRewarded ad = (GoogleRewarded) loadCallback.ad;
                AdLoadError loadFailed = AdLoadError.LOAD_FAILED;
                listener.onAdLoadFailed(ad, new AdLoadError(loadFailed, loadAdError.getCode(), loadAdError.getMessage()));
                return;
            }
            case 27: {
                RewardedLoadCallback loadCallback = (RewardedLoadCallback) target;
                LoadAdError loadAdError = (LoadAdError) argument;
                AdLoadListener listener = (AdLoadListener) loadCallback.listener;
                AdMobRewarded ad = (AdMobRewarded) loadCallback.ad;
                AdLoadError loadFailed = AdLoadError.LOAD_FAILED;
                listener.onAdLoadFailed(ad, new AdLoadError(loadFailed, loadAdError.getCode(), loadAdError.getMessage()));
                return;
            }
            case 28: {
                RewardedLoadCallback loadCallback = (RewardedLoadCallback) target;
                RewardedAd rewardedAd = (RewardedAd) argument;
                LoadableAd ad = (AdManagerRewarded) loadCallback.ad;
                AdLoadResult result = new AdLoadResult(AdManagerPricing.estimatePrice(rewardedAd, new String[]{"zzb", "zza", "b", "k", "ae"}), rewardedAd.getResponseInfo().toString());
                ad.setLoadResult(result);
                ((AdLoadListener) loadCallback.listener).onAdLoaded(ad, result);
                return;
            }
            // Catches every code not listed above, including 29, bytes above it and negative
            // bytes, and treats the pair as a rewarded load success.
            default: {
                RewardedLoadCallback loadCallback = (RewardedLoadCallback) target;
                RewardedAd rewardedAd = (RewardedAd) argument;
                LoadableAd ad = (GoogleRewarded) loadCallback.ad;
                AdLoadResult result = new AdLoadResult(GooglePricing.estimatePrice(rewardedAd, new String[]{"zzb", "zza", "b", "k", "ae"}), rewardedAd.getResponseInfo().toString());
                ad.setLoadResult(result);
                ((AdLoadListener) loadCallback.listener).onAdLoaded(ad, result);
                return;
            }
        }
    }
}
