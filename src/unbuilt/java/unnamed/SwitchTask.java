/*
 * A single Runnable carries many small jobs. The byte tag chosen at construction selects a branch
 * in run(), and target and argument are cast to the types that branch expects. Tags 0 to 28 have
 * their own case and any other value takes the last one. Most branches forward the pair to one
 * static method or interface call. The longer ones count native and splash ad impressions, turn
 * the active network into an integer type code, and register a view with an OMID ad session. run()
 * keeps no state of its own, but several branches change fields of the objects they are given.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.IntentFilter;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.iab.omid.library.tradplus.adsession.AdEvents;
import com.iab.omid.library.tradplus.adsession.AdSession;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.J3;
import com.ironsource.Jf;
import com.ironsource.Lf;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.mbridge.msdk.out.strategy.component.NativeComponentStrategy;
import com.tp.adx.open.TPInnerAdListener;
import com.tp.adx.sdk.InnerNativeMgr;
import com.tp.adx.sdk.InnerSplashMgr;
import com.tp.adx.sdk.bean.TPNativeInfo;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.event.InnerSendEventMessage;
import com.tp.common.InnerImpressionUtils;
import com.tp.vast.VastManager;
import com.unity3d.ironsourceads.internal.services.InlineStoreActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider;
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId;
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

public final class SwitchTask implements Runnable {
    /**
     * Second operand. Its runtime type must match what the tag's branch casts it to, or run()
     * throws a ClassCastException.
     */
    public final Object argument;
    /**
     * Selects the branch in run(). Values 0 to 28 have their own case, and every other byte,
     * negative ones included, reaches default.
     */
    public final byte tag;
    /**
     * First operand, usually the object acted on. In tags 25 and 27 it is the source whose value
     * is handed to argument.
     */
    public final Object target;

    /**
     * Stores the three values as given. Nothing is checked until run() casts them.
     */
    public SwitchTask(Object target, Object argument, byte tag) {
        this.tag = tag;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Result code used only by tag 28. It is set to 0 when no ConnectivityManager is found or
        // a SecurityException occurs.
        int i = 0;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.tag) {
            // Tags 0, 1, 3, 4, 7, 8, 9, 11 to 16, 23 and 24 each cast the pair and pass it to one
            // static method of the named class. run() adds nothing around those calls.
            case 0:
                HyBidAdvertisingId.b((HyBidAdvertisingId) target, (HyBidAdvertisingId.Listener) argument);
                return;
            case 1:
                HyBidEndCardView.b((HyBidEndCardView) target, (CloseButtonListener) argument);
                return;
            // An Exception thrown by webViewState.getValue() is passed to setException instead of
            // escaping run().
            case 2:
                WebViewState webViewState = (WebViewState) target;
                TaskCompletionSource fallbackSource = (TaskCompletionSource) argument;
                try {
                    fallbackSource.setResult(webViewState.getValue());
                    return;
                } catch (Exception capturedException) {
                    fallbackSource.setException(capturedException);
                    return;
                }
            case 3:
                InMobiBanner.a((InMobiBanner) target, (Function0) argument);
                return;
            case 4:
                InlineStoreActivity.b((Map) target, (com.ironsource.y5) argument);
                return;
            // Impression check for a native ad. It picks a reference image, tests visibility and
            // cover, increments x when both pass, and fires the impression once x reaches
            // getValidCount(l).
            case 5:
                InnerNativeMgr tMMgr = (InnerNativeMgr) target;
                ViewGroup adView = (ViewGroup) argument;
                TPNativeInfo iNativeInfo = tMMgr.p;
                // Stays null when p is null or no asset with id 201 or 203 has an image. The cover
                // test then gets width and height 0.
                TPNativeInfo.Asset.Img img = null;
                if (iNativeInfo != null) {
                    ArrayList<TPNativeInfo.Asset> assets = iNativeInfo.getAssets();
                    // Image of asset 201 first, else the image of asset 203
                    for (TPNativeInfo.Asset next : assets) {
                        if (201 == next.getId() && next.getImg() != null) {
                            img = next.getImg();
                            break;
                        }
                    }
                    if (img == null) {
                        for (TPNativeInfo.Asset next : assets) {
                            if (203 == next.getId() && next.getImg() != null) {
                                img = next.getImg();
                                break;
                            }
                        }
                    }
                }
                // Goes on only if isCover is false and either needViewVisible(l) is false or
                // a((View) adView) returns true. Example: needViewVisible true and a returning
                // false jumps straight to a(adView) at the bottom.
                if (!(InnerImpressionUtils.needViewVisible(tMMgr.l) && !tMMgr.a((View) adView)) && !InnerImpressionUtils.isCover(adView, tMMgr.l, img == null ? 0 : img.getW(), img == null ? 0 : img.getH())) {
                    // The count is written back before the threshold test, so passes below the
                    // threshold still add up. With getValidCount(l) = 3, the first two passes end
                    // in a(adView) and the third fires the impression.
                    int validShowCount = tMMgr.x + 1;
                    tMMgr.x = validShowCount;
                    if (validShowCount >= InnerImpressionUtils.getValidCount(tMMgr.l)) {
                        // From here no further check happens. ImpressionTask is queued through
                        // runOnMainThread, so it may run after the tracking calls and
                        // onAdImpression below.
                        tMMgr.w = adView;
                        InnerTaskManager.getInstance().runOnMainThread(new ImpressionTask(tMMgr, (byte) 8));
                        InnerSendEventMessage eventMessage = tMMgr.m;
                        if (eventMessage != null) {
                            eventMessage.sendShowEndAd(1);
                        }
                        VastConfigRegistry.getInstance().setConfig(tMMgr.o.getVastVideoConfig());
                        VastMediaTracker.trackImpression(tMMgr.n, tMMgr.m, VastManager.getVastNetworkMediaUrl(tMMgr.o.getVastVideoConfig()));
                        Log.i("InnerSDK", "onShown");
                        TPInnerAdListener iTPWidgetListener = tMMgr.e;
                        // A null listener is allowed; the impression is still tracked, just
                        // without a callback.
                        if (iTPWidgetListener != null) {
                            iTPWidgetListener.onAdImpression();
                            return;
                        }
                        return;
                    }
                    // The checks passed but the count is still below getValidCount(l), so the view
                    // goes to a(adView), the same as a failed check.
                    tMMgr.a(adView);
                    return;
                }
                tMMgr.a(adView);
                return;
            // Same impression logic as tag 5 for a splash ad, with q, m, C and B in place of p, l,
            // x and w. An OMID event step comes before the show message is sent.
            case 6:
                InnerSplashMgr splashMgr = (InnerSplashMgr) target;
                ViewGroup adView2 = (ViewGroup) argument;
                TPNativeInfo infromStr = splashMgr.q;
                TPNativeInfo.Asset.Img img2 = null;
                if (infromStr != null) {
                    ArrayList<TPNativeInfo.Asset> assets2 = infromStr.getAssets();
                    // Image of asset 201 first, else the image of asset 203
                    for (TPNativeInfo.Asset next2 : assets2) {
                        if (201 == next2.getId() && next2.getImg() != null) {
                            img2 = next2.getImg();
                            break;
                        }
                    }
                    if (img2 == null) {
                        for (TPNativeInfo.Asset next2 : assets2) {
                            if (203 == next2.getId() && next2.getImg() != null) {
                                img2 = next2.getImg();
                                break;
                            }
                        }
                    }
                }
                if (!(InnerImpressionUtils.needViewVisible(splashMgr.m) && !splashMgr.a((View) adView2)) && !InnerImpressionUtils.isCover(adView2, splashMgr.m, img2 == null ? 0 : img2.getW(), img2 == null ? 0 : img2.getH())) {
                    int validShowCount2 = splashMgr.C + 1;
                    splashMgr.C = validShowCount2;
                    if (validShowCount2 >= InnerImpressionUtils.getValidCount(splashMgr.m)) {
                        splashMgr.B = adView2;
                        // When k is set, an AdEvents object reports loaded and then
                        // impressionOccurred, in that order. Any Exception here is swallowed so
                        // the tracking and listener steps below still run.
                        AdSession omidSession = splashMgr.k;
                        if (omidSession != null) {
                            try {
                                AdEvents createAdEvents = AdEvents.createAdEvents(omidSession);
                                if (createAdEvents != null) {
                                    createAdEvents.loaded();
                                    createAdEvents.impressionOccurred();
                                }
                            } catch (Exception e) {
                            }
                        }
                        InnerSendEventMessage eventMessage2 = splashMgr.n;
                        if (eventMessage2 != null) {
                            eventMessage2.sendShowEndAd(1);
                        }
                        VastConfigRegistry.getInstance().setConfig(splashMgr.d());
                        VastMediaTracker.trackImpression(splashMgr.o, splashMgr.n, VastManager.getVastNetworkMediaUrl(splashMgr.d()));
                        Log.i("InnerSDK", "onShown");
                        TPInnerAdListener iTPWidgetListener2 = splashMgr.e;
                        if (iTPWidgetListener2 != null) {
                            iTPWidgetListener2.onAdImpression();
                            return;
                        }
                        return;
                    }
                    splashMgr.a(adView2);
                    return;
                }
                splashMgr.a(adView2);
                return;
            case 7:
                IronSourceThreadManager.p((Runnable) target, (CountDownLatch) argument);
                return;
            case 8:
                J3.a((com.inmobi.media.s3) target, (J3) argument);
                return;
            case 9:
                Jf.b((com.ironsource.kg) target, (com.ironsource.environment.thread.a) argument);
                return;
            // Tells the job scheduler the job is done; false asks for no reschedule.
            case 10:
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) argument, false);
                return;
            case 11:
                LevelPlayNativeAd.e((LevelPlayNativeAd) target, (IronSourceError) argument);
                return;
            case 12:
                Lf.b((WeakReference) target, (Function1) argument);
                return;
            case 13:
                MRAIDNativeFeatureProvider.b((MRAIDNativeFeatureProvider) target, (String) argument);
                return;
            case 14:
                MaxFullscreenAdImpl.p((MaxFullscreenAdImpl) target, (Long) argument);
                return;
            case 15:
                MaxFullscreenAdImpl.b.d((MaxFullscreenAdImpl.b) target, (MaxAd) argument);
                return;
            case 16:
                MaxFullscreenAdImpl.b.e((MaxFullscreenAdImpl.b) target, (com.applovin.impl.g3) argument);
                return;
            // Tags 17 to 21 each forward one android.media.metrics event to the matching
            // PlaybackEventSink method. Those event classes exist only from API level 31.
            case 17:
                ((PlaybackEventSink) target).onNetworkEvent((NetworkEvent) argument);
                return;
            case 18:
                ((PlaybackEventSink) target).onPlaybackMetrics((PlaybackMetrics) argument);
                return;
            case 19:
                ((PlaybackEventSink) target).onTrackChange((TrackChangeEvent) argument);
                return;
            case 20:
                ((PlaybackEventSink) target).onPlaybackState((PlaybackStateEvent) argument);
                return;
            case 21:
                ((PlaybackEventSink) target).onPlaybackError((PlaybackErrorEvent) argument);
                return;
            case 22:
                ((EventConsumer) target).accept((EventPayload) argument);
                return;
            case 23:
                MediationServiceImpl.b.a((MediationServiceImpl.b) target, (MaxAd) argument);
                return;
            case 24:
                NativeComponentStrategy.b((NativeComponentStrategy) target, (Exception) argument);
                return;
            // The roles are reversed here: target supplies the payload through getPayload(), and
            // argument is the callback that receives it on the thread running this task.
            case 25:
                ((PayloadCallback) argument).onPayload(((PayloadSource) target).getPayload());
                return;
            // Registers a new ConnectivityReceiver, built with tag 5 around the listener, for
            // CONNECTIVITY_CHANGE broadcasts on ctx.
            case 26:
                NetworkTypeListener listener = (NetworkTypeListener) target;
                Context ctx = (Context) argument;
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                ctx.registerReceiver(new ConnectivityReceiver(listener, (byte) 5), filter);
                return;
            // Same reversed roles as tag 25: the SourceProvider's getSource() result goes to
            // ResultCallback.onResult.
            case 27:
                SourceProvider provider = (SourceProvider) target;
                ((ResultCallback) argument).onResult(provider.getSource());
                return;
            // Turns the active network into an integer type code and reports it to the receiver's
            // listener.
            case 28:
                ConnectivityReceiver receiver = (ConnectivityReceiver) target;
                Context context = (Context) argument;
                NetworkTypeListener listener2 = (NetworkTypeListener) receiver.listener;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager != null) {
                    // getActiveNetworkInfo needs the network-state permission, so a
                    // SecurityException falls back to code 0, as does a missing
                    // ConnectivityManager.
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // No active network, or one that is not connected, gives code 1.
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            i = 1;
                        } else {
                            // getType() returns ConnectivityManager types. 0, 4 and 5 are mobile
                            // variants and are refined by subtype, 1 (Wi-Fi) gives 2, 6 (WiMAX)
                            // gives 5, 9 (Ethernet) gives 7, and any other type gives 8.
                            switch (activeNetworkInfo.getType()) {
                                case 0:
                                case 4:
                                case 5:
                                    // Subtypes are TelephonyManager network types. 1 and 2 (GPRS,
                                    // EDGE) give 3, 13 (LTE) gives 5, and 18 (IWLAN) gives 2 like
                                    // Wi-Fi. 20 (NR) gives 9 when sdkInt is at least 29 and 0
                                    // below that. The other listed values give 4, and unlisted
                                    // ones such as 0, 16 and 19 give 6.
                                    switch (activeNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            i = 3;
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            i = 4;
                                            break;
                                        case 13:
                                            i = 5;
                                            break;
                                        case 18:
                                            i = 2;
                                            break;
                                        case 20:
                                            i = AndroidVersion.sdkInt >= 29 ? 9 : 0;
                                            break;
                                        default:
                                            i = 6;
                                            break;
                                    }
                                    break;
                                case 1:
                                    i = 2;
                                    break;
                                case 6:
                                    i = 5;
                                    break;
                                case 9:
                                    i = 7;
                                    break;
                                default:
                                    i = 8;
                                    break;
                            }
                        }
                    } catch (SecurityException e2) {
                        i = 0;
                    }
                } else {
                    i = 0;
                }
                // When AndroidVersion.sdkInt is at least 31, code 5 (LTE or WiMAX) is not reported
                // here; NetworkStateUpdater.update gets the context and listener instead. Every
                // other case reports at once. Example: Wi-Fi on sdkInt 33 calls onNetworkType(2).
                if (AndroidVersion.sdkInt < 31 || i != 5) {
                    listener2.onNetworkType(i);
                    return;
                } else {
                    NetworkStateUpdater.update(context, listener2);
                    return;
                }
            // Registers argument as the ad view of the OMID session held by the OmidRegistrar. A
            // null session does nothing, and any Throwable from registering or logging is passed
            // to ErrorLogger.logError rather than thrown.
            default:
                OmidRegistrar omidRegistrar = (OmidRegistrar) target;
                View view = (View) argument;
                try {
                    com.iab.omid.library.appodeal.adsession.AdSession adSession = omidRegistrar.adSession;
                    if (adSession != null) {
                        adSession.registerAdView(view);
                        ErrorLogger.log(omidRegistrar.tag, "registerView");
                        return;
                    }
                    return;
                } catch (Throwable e3) {
                    ErrorLogger.logError(e3);
                    return;
                }
        }
    }
}
