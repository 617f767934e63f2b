/*
 * Loads and shows a Google Mobile Ads rewarded ad for one waterfall ad unit. load requests the ad
 * with a request built from the ad unit and a GamLoadCallback that holds this loader and the
 * listener. show works only while rewardedAd is non-null. destroy detaches the ad's callbacks and
 * drops it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

public final class GamRewardedAdapter extends BaseAdUnitLoader {

    public RewardedAd rewardedAd;

    public GamRewardedAdapter(NetworkConfig networkConfig, AdRequestParams requestParams, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, LoaderOptions loaderOptions) {
        super(networkConfig, requestParams, adsFormat, adUnit, loaderOptions);
    }

    @Override
    public final void destroy() {
        RewardedAd currentAd = rewardedAd;
        if (currentAd != null) {
            // Both listeners are cleared before the reference is dropped so the released ad cannot
            // call back into this loader; after destroy, show takes the failure path.
            currentAd.setFullScreenContentCallback(null);
            rewardedAd.setOnPaidEventListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public final void load(Context context, LoadListener loadListener) {
        Waterfall.Configuration.AdUnit unit = adUnit;
        RewardedAd.load(context, unit.getAdUnitId(), GamRequestFactory.createRequest(unit), new GamLoadCallback(this, loadListener, (byte) 2));
    }

    @Override
    public final void show(Activity activity, ShowCallback showCallback) {
        RewardedAd currentAd = rewardedAd;
        if (currentAd != null) {
            // The content callback is attached before show so that full-screen events from this
            // display reach showCallback.
            currentAd.setFullScreenContentCallback(new GamContentCallback(showCallback, (byte) 2));
            rewardedAd.show(activity, new VastConfigRegistry((byte) 5));
            return;
        }
        ((AdProcessCallback) ((CallbackHolder) ((ProcessShowCallback) showCallback).delegate).callback).processShowFail(ShowError.withMessage("Internal GAM rewarded object is null or not loaded"));
    }
}
