package org.lorreVex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.appsflyer.MediationNetwork;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.mgr.TPOutcome;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TradPlus interstitial and rewarded ads, used beside AppLovin.  {@link #pick} decides which
 * network shows the next ad, {@link #show} shows the TradPlus one.
 *
 * The SDK is only started once remote config is fetched and tradplus_enabled is on; the ad
 * objects are created after the SDK reports its init.
 */
final class vmgTradPlus {
    // TAGS
    private static final String TAG = "VMGTP";

    // Return codes of pick().
    static final int PICK_NONE = 0;
    static final int PICK_MAX = 1;
    static final int PICK_TRADPLUS = 2;

    // TRADPLUS IDS.
    static final String APP_ID = "YOUR_TRADPLUS_APP_ID";
    static final String INTER_UNIT_ID = "YOUR_TRADPLUS_INTER_UNIT_ID";
    static final String REWARD_UNIT_ID = "YOUR_TRADPLUS_REWARD_UNIT_ID";

    // Re-try schedule (ms) after a load fail: 10s, 30s, then 60s for every later failure.
    private static final long[] RETRY_MS = {10_000L, 30_000L, 60_000L};

    // If `showing` is still set this long after the impression while our activity is resumed,
    // no close callback arrived for that show and the flag is cleared.
    private static final long UNSTICK_AFTER_MS = 2_000L;

    // STATE.
    private static final AtomicBoolean sStartAsked = new AtomicBoolean(false);
    private static final AtomicBoolean sInitDone = new AtomicBoolean(false);
    private static final Handler sUi = new Handler(Looper.getMainLooper());

    // THE ACTIVITY the ads attach to once they are called.
    private static volatile Activity sActivity = null;

    // THE TWO AD SLOTS.  null until the SDK is initialised.
    private static volatile Slot sInter = null;
    private static volatile Slot sReward = null;

    // ===== Public API =====================================================================

    public static boolean isInterReady() { Slot s = sInter; return s != null && s.ready && !s.showing; }

    public static boolean isRewardReady() { Slot s = sReward; return s != null && s.ready && !s.showing; }

    /** True while either slot is showing an ad. */
    public static boolean isShowing() {
        Slot inter = sInter;
        Slot reward = sReward;
        return (inter != null && inter.showing) || (reward != null && reward.showing);
    }

    /** Loads an idle slot now.  Does nothing while it is ready, loading, showing or waiting
     *  for a retry. */
    public static void kick(boolean rewarded) {
        // Before the SDK init both slots are null, so this does nothing.
        final Slot s = rewarded ? sReward : sInter;
        if (s == null) return;
        sUi.post(new Runnable() {
            // The slot state is read when the runnable runs, so a load started in between is not
            // doubled.
            public void run() { if (!s.ready && !s.loading && !s.showing && !s.retryPending) s.load("game"); }
        });
    }

    /** DESTROY both ad objects.  The slots and the Activity go with them; start() with the next
     *  Activity makes new ones. */
    public static void onDestroy() {
        Slot inter = sInter;
        Slot reward = sReward;
        if (inter != null) inter.destroy();
        if (reward != null) reward.destroy();
        sInter = null;
        sReward = null;
        sActivity = null;
    }

    // ===== Unstick ========================================================================

    /** UNSTICK.  If the showing flag was set UNSTICK_AFTER_MS ago and is still set, no
     *  callback arrived for that show, so clear it and load again. */
    public static void onResume() {
        unstick(sInter);
        unstick(sReward);
    }

    private static void unstick(Slot s) {
        if (s == null || !s.showing) return;
        // elapsedRealtime is monotonic, so wall-clock changes do not matter. Example: impression
        // at 5000, resume at 6500 gives 1500 < 2000, so the flag is kept.
        if (SystemClock.elapsedRealtime() - s.shownAtMs < UNSTICK_AFTER_MS) return;
        s.showing = false;
        lorreVex.logAlways(TAG, s.fmt + " showing flag was stuck with our activity resumed - cleared");
        s.loadOnUi("unstuck");
    }

    // ===== Initialisation =================================================================

    /**
     * Keeps the Activity, waits for remote config and starts the SDK on the UI thread when
     * tradplus_enabled is on.  Only the first call with an Activity starts the SDK.
     */
    public static void start(Activity act) {
        // A null call does not use up the flag. A later Activity (the first one was destroyed)
        // replaces sActivity, and once the SDK is initialised onInitDone runs again to give it
        // new ad objects.
        if (act == null) return;
        sActivity = act;
        if (sStartAsked.getAndSet(true)) {
            if (sInitDone.getAndSet(false)) sUi.post(new Runnable() { public void run() { onInitDone(); } });
            return;
        }

        vmgRemoteConfig.whenFetched(new Runnable() {
            public void run() {
                boolean enabled = false;
                try { enabled = vmgRemoteConfig.getBoolOr("tradplus_enabled", false); } catch (Throwable t) {}
                lorreVex.logAlways(TAG, (enabled ? "on" : "off") + " (Remote Config tradplus_enabled)");
                if (!enabled) return;

                // initSdk runs on the main looper and reads sActivity there.
                sUi.post(new Runnable() { public void run() { initSdk(); } });
            }
        });
    }

    private static void initSdk() {
        try {
            final Context ctx = sActivity.getApplicationContext();
            // The consent settings must be in place before TradPlusSdk.initSdk starts the SDK.
            applyPrivacy(ctx);

            TradPlusSdk.setTradPlusInitListener(new TradPlusSdk.TradPlusInitListener() {
                public void onInitSuccess() {
                    onInitDone();
                }
            });
            TradPlusSdk.initSdk(ctx, APP_ID);
        } catch (Throwable t) {
            lorreVex.logAlways(TAG, "initSdk failed - TradPlus stays off this session: " + t);
        }
    }

    private static void onInitDone() {
        // Guards against a repeated onInitSuccess. Without it a second pair of slots would be
        // created, and each one starts its own load.
        if (sInitDone.getAndSet(true)) return;
        lorreVex.logAlways(TAG, "SDK " + TradPlusSdk.getSdkVersion()
                + " initialised - inter=" + INTER_UNIT_ID + " reward=" + REWARD_UNIT_ID);
        try {
            // The Slot constructor reads sActivity and starts a load at once. If the reward slot
            // throws, sInter may already be set while sReward stays null.
            sInter = new Slot(false, INTER_UNIT_ID);
            sReward = new Slot(true, REWARD_UNIT_ID);
        } catch (Throwable t) {
            lorreVex.logAlways(TAG, "creating the ad objects failed: " + t);
        }
    }

    /**
     * Push the consent decision into TradPlus before initSdk.
     *
     * GDPR is personalised unless a TCF v2 purpose consent string is present and does not grant
     * purposes 1, 3 and 4.  An empty string (no CMP decision stored) counts as personalised.
     *
     * CCPA "do not sell" = true and COPPA = false are fixed.
     */
    private static void applyPrivacy(Context ctx) {
        boolean gdpr = true;
        try {
            // This is the app's default SharedPreferences file, where the consent string is read
            // from.
            String prefsName = ctx.getPackageName() + "_preferences";
            SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            String purposes = prefs.getString("IABTCF_PurposeConsents", "");
            // Purposes 1, 3 and 4 sit at indexes 0, 2 and 3 of the consent string.
            if (purposes != null && !purposes.isEmpty()) {
                // Example: "1011" has '1' at indexes 0, 2 and 3, so it is personalised. "1101" has
                // '0' at index 2, so it is non-personalised. "10" is too short, so it is
                // non-personalised.
                gdpr = !(purposes.length() < 4
                        || purposes.charAt(0) != '1'
                        || purposes.charAt(2) != '1'
                        || purposes.charAt(3) != '1');
            }
        } catch (Throwable t) { gdpr = true; }

        // 0 = personalised, 1 = non-personalised.
        TradPlusSdk.setGDPRDataCollection(ctx, gdpr ? 0 : 1);
        TradPlusSdk.setCCPADoNotSell(ctx, true);
        TradPlusSdk.setCOPPAIsAgeRestrictedUser(ctx, false);

        lorreVex.logAlways(TAG, "privacy: gdpr=" + (gdpr ? "PERSONALIZED" : "NONPERSONALIZED")
                + " ccpa=collect coppa=false");
    }

    // ===== The waterfall ==================================================================

    /**
     * Decides which network shows the next ad.  Returns one of PICK_NONE / PICK_MAX /
     * PICK_TRADPLUS:
     *
     *  1) without a ready, not showing TradPlus ad that still passes {@code verifyReady()},
     *     AppLovin shows if it is ready, else nobody;
     *  2) with AppLovin not ready, TradPlus shows;
     *  3) with no AppLovin price ({@code applovinEcpm <= 0}), AppLovin keeps its place;
     *  4) otherwise TradPlus' own price check decides.
     */
    public static int pick(boolean rewarded, boolean applovinReady, double applovinEcpm) {
        Slot s = rewarded ? sReward : sInter;
        // Every refusal falls back to AppLovin when it is ready, else to nobody.
        if (s == null || !s.ready || s.showing) return applovinReady ? PICK_MAX : PICK_NONE;

        // The ready flag can lie; ask the SDK.
        if (!s.verifyReady()) return applovinReady ? PICK_MAX : PICK_NONE;

        // AppLovin has no ad: TradPlus shows.
        if (!applovinReady) {
            lorreVex.logAlways(TAG, s.fmt + " applovin not ready -> tradplus");
            return PICK_TRADPLUS;
        }

        // No AppLovin price to compare against: keep the configured order.
        if (!(applovinEcpm > 0.0)) {
            lorreVex.logAlways(TAG, s.fmt + " applovin price unknown, configured order -> applovin");
            return PICK_MAX;
        }

        boolean tradPlusWins;
        try {
            // true -> TradPlus wins the price check against the AppLovin eCPM.
            tradPlusWins = new TPOutcome().isTPW(applovinEcpm, s.unitId);
        } catch (Throwable t) {
            lorreVex.logAlways(TAG, s.fmt + " isTPW threw (" + t + ") -> applovin");
            return PICK_MAX;
        }

        lorreVex.logAlways(TAG, s.fmt + " price check: applovin eCPM " + applovinEcpm
                + " USD vs tradplus -> " + (tradPlusWins ? "tradplus" : "applovin"));
        return tradPlusWins ? PICK_TRADPLUS : PICK_MAX;
    }

    /**
     * Shows the slot's ad.  False when there is no slot or no Activity, or when showAd threw.
     */
    public static boolean show(boolean rewarded, String placement) {
        Slot s = rewarded ? sReward : sInter;
        Activity act = sActivity;
        if (s == null || act == null) return false;
        // Readiness is not checked here; pick() is expected to have decided first.
        return s.show(act, placement);
    }

    // ===== One ad slot ====================================================================

    public static final class Slot {
        final boolean rewarded;
        final String unitId;
        final String fmt;

        private TPInterstitial inter;
        private TPReward reward;

        volatile boolean ready = false;
        volatile boolean loading = false;
        volatile boolean showing = false;
        /**
         * Read by unstick() to measure how long showing has been set.
         */
        volatile long shownAtMs = 0;             // SystemClock.elapsedRealtime() at impression
        volatile boolean retryPending = false;   // a retry is already posted to the UI thread

        // Ignores a second onAdReward for one show; re-armed by show().
        private final AtomicBoolean paid = new AtomicBoolean(false);

        private int retryIdx = 0;
        private volatile String placement = "unknown";
        private volatile boolean rewardEarned = false;

        public Slot(boolean rewarded, String unitId) {
            this.rewarded = rewarded;
            this.unitId = unitId;
            this.fmt = rewarded ? "REWARDED" : "INTER";

            if (rewarded) {
                reward = new TPReward(sActivity, unitId);
                reward.setAdListener(new RewardListener());
            } else {
                inter = new TPInterstitial(sActivity, unitId);
                inter.setAdListener(new InterListener());
            }
            load("create");
        }

        private static String net(TPAdInfo info) {
            return (info != null && info.adSourceName != null) ? info.adSourceName : "";
        }

        /** REVENUE.  Reports the impression (eCPM / 1000, in USD) to Firebase Analytics and
         *  AppsFlyer. */
        private void reportRevenue(TPAdInfo info) {
            if (info == null) return;
            double usd;
            // ecpm is a per-mille string, so "2.5" becomes 0.0025 USD. A null or unparsable value
            // gives 0.0, and the impression is still reported.
            try { usd = Double.parseDouble(info.ecpm) / 1000.0; } catch (Throwable t) { usd = 0.0; }

            try {
                String network = net(info);
                String unitName = info.tpAdUnitId != null ? info.tpAdUnitId : unitId;
                Bundle params = new Bundle();
                params.putString("ad_platform", "TradPlus");
                params.putString("ad_source", network);
                params.putString("ad_format", fmt);
                params.putString("ad_unit_name", unitName);
                params.putString("currency", "USD");
                params.putDouble("value", usd);
                params.putString("placement", placement);
                // The second event carries the same params plus the current level and mode.
                FirebaseAnalytics analytics = lorreVex.mFirebaseAnalytics;
                // The Firebase events are skipped when analytics is null, but AppsFlyer is still
                // called.
                if (analytics != null) {
                    analytics.logEvent("ad_impression", params);
                    // Copies the bundle so that level and level_mode do not get added to the
                    // ad_impression event.
                    Bundle gatePlus = new Bundle(params);
                    gatePlus.putLong("level", vmgAdTracking.level());
                    gatePlus.putString("level_mode", vmgAdTracking.mode());
                    analytics.logEvent("ad_revenue_sdk", gatePlus);
                }

                vmgAppflyer.trackAdRevenue(MediationNetwork.TRADPLUS, usd, "USD",
                        network, fmt, unitName, placement,
                        info.isoCode != null ? info.isoCode : "");
                lorreVex.logCallbackName(TAG, fmt + " impression via " + network
                        + " revenue " + usd + " USD");
            } catch (Throwable t) {
                lorreVex.logAlways(TAG, "revenue report failed: " + t);
            }
        }

        public void destroy() {
            try {
                if (rewarded) { if (reward != null) reward.onDestroy(); }
                else { if (inter != null) inter.onDestroy(); }
            } catch (Throwable t) {}
        }

        public void load(String why) {
            try {
                // Set before loadAd so kick() sees a load in progress. It is cleared on a throw,
                // and a throw schedules no retry.
                loading = true;
                if (rewarded) { reward.setAutoLoadCallback(true); reward.loadAd(); }
                else { inter.setAutoLoadCallback(true); inter.loadAd(); }
                lorreVex.logCallbackName(TAG, fmt + " load (" + why + ")");
            } catch (Throwable t) {
                loading = false;
                lorreVex.logAlways(TAG, fmt + " loadAd threw: " + t);
            }
        }

        /** Loads on the UI thread unless the slot is showing by then. */
        public void loadOnUi(final String why) {
            // showing is checked when the runnable runs, not when it is posted.
            sUi.post(new Runnable() { public void run() { if (!showing) load(why); } });
        }

        public boolean show(final Activity act, String placement) {
            this.placement = (placement == null || placement.isEmpty()) ? "unknown" : placement;
            // Reset before showAd so that the cancelled check in onClosed and the reward guard
            // apply to this show only.
            rewardEarned = false;
            paid.set(false);                    // re-arm the single-callback guard for this show
            try {
                if (rewarded) reward.showAd(act, "");
                else inter.showAd(act, "");
                // True only means showAd did not throw. The result of the show arrives through the
                // listener callbacks.
                return true;
            } catch (Throwable t) {
                lorreVex.logAlways(TAG, fmt + " showAd threw: " + t);
                return false;
            }
        }

        /**
         * Asks the SDK's isReady() instead of trusting the ready flag; when it says no, the flag
         * is cleared and the slot reloads.
         */
        public boolean verifyReady() {
            boolean ok;
            try { ok = rewarded ? reward.isReady() : inter.isReady(); } catch (Throwable t) { ok = false; }
            if (!ok) {
                ready = false;
                lorreVex.logCallbackName(TAG, fmt + " flag said ready, isReady() = false - reloading");
                loadOnUi("expired");
            }
            return ok;
        }

        public void onLoaded(TPAdInfo info) {
            ready = true;
            loading = false;
            retryIdx = 0;
            lorreVex.logCallbackName(TAG, fmt + " loaded via " + net(info) + " eCPM "
                    + (info != null ? info.ecpm : "?"));
        }

        public void onFailed(TPAdError e) {
            ready = false;
            loading = false;
            lorreVex.logCallbackName(TAG, fmt + " load failed: "
                    + (e != null ? (e.getErrorCode() + " " + e.getErrorMsg()) : "?"));
            // Only one retry is posted at a time. A failure while one is pending still clears
            // ready and loading, but retryIdx does not advance.
            if (retryPending) return;
            // Picks the delay for this failure and clamps to the last entry: the first failure
            // waits 10s, the second 30s, the third and every later one 60s. retryIdx goes back to
            // 0 only in onLoaded.
            long delay = RETRY_MS[Math.min(retryIdx, RETRY_MS.length - 1)];
            retryIdx++;
            retryPending = true;
            sUi.postDelayed(new Runnable() { public void run() {
                // Cleared before the checks so a failure of this load can schedule the next retry.
                retryPending = false;
                // When the retry fires, it is skipped if an ad became ready or is on screen.
                if (!ready && !showing) load("retry");
            } }, delay);
        }

        public void onImpression(TPAdInfo info) {
            showing = true;
            shownAtMs = SystemClock.elapsedRealtime();
            // ready drops at impression, and the reload follows on close or show failure.
            ready = false;
            vmgAdTracking.tradPlusEvent("shown", rewarded, placement, net(info), 0);
            reportRevenue(info);
        }

        public void onClosed(TPAdInfo info) {
            showing = false;
            // A rewarded ad closed without a reward counts as cancelled.
            if (rewarded && !rewardEarned) {
                vmgAdTracking.tradPlusEvent("cancelled", true,
                        placement, net(info), 0);
            }
            // Asks the SDK after close, since auto-load may already hold a new ad. A load starts
            // only when it says no.
            try { ready = rewarded ? reward.isReady() : inter.isReady(); } catch (Throwable t) { ready = false; }
            if (!ready) load("closed");
        }

        public void onShowFailed(TPAdInfo info, TPAdError e) {
            showing = false;
            ready = false;
            vmgAdTracking.tradPlusEvent(
                    "display_failed", rewarded, placement, net(info),
                    e != null ? e.getErrorCode() : 0);
            lorreVex.logAlways(TAG, fmt + " show failed: "
                    + (e != null ? (e.getErrorCode() + " " + e.getErrorMsg()) : "?"));
            // A show failure reloads at once, outside the retry schedule.
            load("show failed");
        }

        /** CREDIT.  paid ignores a second onAdReward for one show. */
        public void onReward(TPAdInfo info) {
            // Set even for a duplicate callback, so onClosed never counts a rewarded show as
            // cancelled.
            rewardEarned = true;
            if (paid.getAndSet(true)) {
                lorreVex.logAlways(TAG, "second onAdReward for one show - ignored");
                return;
            }
            vmgAdTracking.tradPlusEvent("rewarded", true,
                    placement, net(info), 0);
            vmgApplovin.rewardedVideoWasViewed(true);
        }

        public void onClicked(TPAdInfo info) {
            vmgAdTracking.tradPlusEvent("clicked", rewarded, placement, net(info), 0);
        }

        public final class InterListener implements InterstitialAdListener {
            private InterListener() {}
            public void onAdLoaded(TPAdInfo i) { onLoaded(i); }
            public void onAdFailed(TPAdError e) { onFailed(e); }
            public void onAdImpression(TPAdInfo i) { onImpression(i); }
            public void onAdClicked(TPAdInfo i) { onClicked(i); }
            public void onAdVideoStart(TPAdInfo i) {}
            public void onAdVideoEnd(TPAdInfo i) {}
            /**
             * A video error is handled as a failed show: it clears showing and ready, then
             * reloads.
             */
            public void onAdVideoError(TPAdInfo i, TPAdError e) { onShowFailed(i, e); }
            public void onAdClosed(TPAdInfo i) { onClosed(i); }
        }

        public final class RewardListener implements RewardAdListener {
            private RewardListener() {}
            public void onAdLoaded(TPAdInfo i) { onLoaded(i); }
            public void onAdFailed(TPAdError e) { onFailed(e); }
            public void onAdImpression(TPAdInfo i) { onImpression(i); }
            public void onAdClicked(TPAdInfo i) { onClicked(i); }
            public void onAdReward(TPAdInfo i) { onReward(i); }
            public void onAdVideoStart(TPAdInfo i) {}
            public void onAdVideoEnd(TPAdInfo i) {}
            public void onAdVideoError(TPAdInfo i, TPAdError e) { onShowFailed(i, e); }
            public void onAdClosed(TPAdInfo i) { onClosed(i); }
        }
    }
}
