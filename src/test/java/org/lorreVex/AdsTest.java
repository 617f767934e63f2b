/*
 * Exercises the ad layer through lorreVex as the game calls it, under Robolectric; the SDK classes
 * these tests run against record their calls. Each test starts the app through TestApp and drives
 * the main looper by hand: idle runs the tasks that are due, and idleFor advances the clock so
 * that delayed work such as full-screen closes and retries fires. Results are read back from
 * Firebase's logged events, the SDK log tags and captured native output. Ad unit ids ending in
 * -nofill get no fill.
 */
package org.lorreVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** How long a stand-in full-screen ad stays on screen. */
    private static final Duration ON_SCREEN = Duration.ofSeconds(5);
    /**
     * count compares whole lines, so the native output must contain exactly this text.
     */
    private static final String REWARD = "game: nativeRewardedVideoWasViewed true";

    // ===== The jobs, through lorreVex as the game calls them =====

    @Test
    public void initLoadsInterstitialAndRewardedOnBothNetworks() {
        TestApp.start();

        // TestApp.start returns with both networks' ads already loaded, so no Load call is needed
        // before these checks.
        assertTrue(lorreVex.IsInterLoaded());
        assertTrue(lorreVex.IsRewardLoaded());
        assertTrue(vmgTradPlus.isInterReady());
        assertTrue(vmgTradPlus.isRewardReady());
    }

    @Test
    public void interstitialShowsAndTheChainReloadsAfterIt() {
        TestApp.start();

        // ON_SCREEN moves the clock far enough for the full-screen ad to close, after which
        // isShowingAd is false again.
        lorreVex.LoadInter();
        lorreVex.ShowInter();
        idle();
        assertTrue(lorreVex.isShowingAd());
        idleFor(ON_SCREEN);
        assertFalse(lorreVex.isShowingAd());

        // idle after LoadInter lets the chain's reload finish before the second show.
        lorreVex.LoadInter();
        idle();
        lorreVex.ShowInter();
        idle();
        // MAX (eCPM 2.0) outbids TradPlus (1.5) both times: the chain loaded again after the first show.
        assertEquals(List.of("AppLovin", "AppLovin"), platforms("ad_shown"));
    }

    @Test
    public void rewardReachesTheGameOnce() {
        TestApp.start();

        lorreVex.LoadReward();
        assertTrue(lorreVex.IsRewardLoaded());
        // nativeOutput captures what the native side prints while the runnable runs, so the count
        // covers exactly one show and its close.
        String out = TestApp.nativeOutput(() -> {
            lorreVex.ShowReward();
            idleFor(ON_SCREEN);
        });

        // Exactly once: a duplicated reward callback would give 2, and a missing one 0.
        assertEquals(1, count(out, REWARD));
        assertEquals(List.of("AppLovin"), platforms("ad_rewarded"));
    }

    @Test
    public void rewardedShowsOnTradPlusWhenMaxHasNoFill() {
        // Rewarded ads must fall back to TradPlus when every MAX rewarded tier gets no fill.
        rewardOnTradPlusWithMaxNoFill(TestApp::start);
    }

    @Test
    public void bannerShowsAndHides() {
        Activity activity = TestApp.start();

        lorreVex.ShowBanner();
        // No idle is needed because the test runs on the main thread, where runOnUiThread runs the
        // posted Runnable at once.
        MaxAdView banner = child(activity, MaxAdView.class);
        assertEquals(View.VISIBLE, banner.getVisibility());
        lorreVex.HideBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void nativeAdLoadsShowsAndHides() {
        Activity activity = TestApp.start();

        // idle lets the native load callback run, which sets nativeAd.
        lorreVex.LoadAdMobNative();
        idle();
        assertTrue(lorreVex.IsAdMobNativeLoaded());
        lorreVex.ShowAdMobNative();
        // ShowAdMobNative has added the view to the content, where child finds it.
        MaxNativeAdView view = child(activity, MaxNativeAdView.class);
        assertEquals(View.VISIBLE, view.getVisibility());
        lorreVex.HideAdMobNative();
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void appOpenAdShowsOnReturnToTheForeground() {
        TestApp.start();

        // The call passes lorreVex's gate to showAppOpenAdIfAvailable, which finds the app-open ad
        // loaded at start ready.
        lorreVex.onMoveToForeground();
        idle();
        assertTrue(lorreVex.isShowingAd());
        idleFor(ON_SCREEN);
        assertFalse(lorreVex.isShowingAd());
    }

    @Test
    public void nothingShowsAfterOnDestroy() {
        TestApp.start();

        // After onDestroy the chains and TradPlus are destroyed, so neither show request puts an
        // ad on screen.
        lorreVex.onDestroy();
        lorreVex.ShowInter();
        lorreVex.ShowReward();
        idle();

        assertFalse(lorreVex.isShowingAd());
    }

    @Test
    public void adsWorkAgainInANewActivityAfterTheFirstIsDestroyed() {
        // One activity runs a full create-to-destroy cycle, then a second is created; the reward
        // must still come once from TradPlus, and the banner must appear in the second activity's
        // content.
        rewardOnTradPlusWithMaxNoFill(() -> {
            TestApp.reset();
            Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
            TestApp.settle();
            Activity second = Robolectric.buildActivity(AppActivity.class).setup().get();
            TestApp.settle();

            lorreVex.ShowBanner();
            assertEquals(View.VISIBLE, child(second, MaxAdView.class).getVisibility());
        });
    }

    @Test
    public void adCallsDoNothingWithoutTheAdWrapper() throws ReflectiveOperationException {
        TestApp.start();
        // Reflection clears lorreVex's private wrapper field; each call must then do nothing, each
        // check must answer false, and none may throw.
        Field wrapper = lorreVex.class.getDeclaredField("m_applovin");
        wrapper.setAccessible(true);
        wrapper.set(null, null);  // as when InitFrameworks could not construct it

        lorreVex.LoadInter();
        lorreVex.LoadReward();
        lorreVex.LoadAdMobNative();
        lorreVex.ShowBanner();
        lorreVex.HideBanner();
        lorreVex.ShowInter();
        lorreVex.ShowReward();
        lorreVex.ShowAdMobNative();
        lorreVex.HideAdMobNative();
        assertFalse(lorreVex.IsInterLoaded());
        assertFalse(lorreVex.IsRewardLoaded());
        assertFalse(lorreVex.IsAdMobNativeLoaded());
    }

    @Test
    public void onResumeClearsATradPlusShowingFlagLeftWithoutACloseCallback() {
        TestApp.start();
        // TradPlus is shown directly and no close callback arrives within these durations.
        vmgTradPlus.show(false, "game");
        idle();

        // At 1999 ms onResume leaves the showing flag set; one more millisecond makes 2000 ms, and
        // onResume then clears it.
        idleFor(Duration.ofMillis(1_999));
        lorreVex.onResume();
        assertTrue(lorreVex.isShowingAd());
        idleFor(Duration.ofMillis(1));
        lorreVex.onResume();
        assertFalse(lorreVex.isShowingAd());
    }

    @Test
    public void maxRevenueGoesToFirebaseAndAppsFlyer() {
        TestApp.start();

        lorreVex.ShowInter();
        idle();

        // ShowInter alone is enough because the interstitial loaded at start; idle lets the
        // impression's revenue callback run.
        Bundle impression = last("ad_impression");
        assertEquals("AppLovin", impression.getString("ad_platform"));
        assertEquals("INTER", impression.getString("ad_format"));
        assertEquals(0.002, impression.getDouble("value"), 0.0);
        // The AppsFlyer line must appear exactly once, with MAX mediation, network and USD revenue
        // first and the INTER ad type in the extra map.
        assertEquals(1, ShadowLog.getLogsForTag("AppsFlyer").stream()
                .filter(l -> l.msg.startsWith("ad revenue APPLOVIN_MAX AppLovin 0.002 USD") && l.msg.contains("ad_type=INTER"))
                .count());
    }

    @Test
    public void trackingEventsCarryLevelAndMode() {
        TestApp.start();
        // vmgAdTracking.level reads 7 back through vmgRemoteConfig, and the mode stays classic.
        lorreVex.SetAdGateLevel(7);

        lorreVex.ShowInter();
        idleFor(ON_SCREEN);

        // Both the shown and the hidden event carry these values, so they are read at each send
        // and not only at show.
        for (String name : List.of("ad_shown", "ad_hidden")) {
            Bundle event = last(name);
            assertEquals(7L, event.getLong("level"));
            assertEquals("classic", event.getString("level_mode"));
            assertEquals("INTER", event.getString("ad_format"));
        }
    }

    // ===== The rules the jobs rest on =====

    @Test
    public void tradPlusStaysOffWhenRemoteConfigSaysSo() throws IOException {
        // With TradPlus switched off it holds no ad, and pick answers MAX whenever MAX is ready
        // and NONE otherwise.
        startWithRemoteConfig("{\"tradplus_enabled\": false}");

        assertFalse(vmgTradPlus.isInterReady());
        assertEquals(vmgTradPlus.PICK_MAX, vmgTradPlus.pick(false, true, 1.0));
        assertEquals(vmgTradPlus.PICK_NONE, vmgTradPlus.pick(false, false, 0.0));
    }

    @Test
    public void pickComparesPricesOnlyWhenBothNetworksAreReady() {
        TestApp.start();  // TradPlus holds an ad at eCPM 1.5

        // The four cases: only TradPlus ready gives TRADPLUS, MAX ready at 0.0 gives MAX, MAX at
        // 2.0 against 1.5 gives MAX, and MAX at 1.0 against 1.5 gives TRADPLUS.
        assertEquals(vmgTradPlus.PICK_TRADPLUS, vmgTradPlus.pick(false, false, 0.0));
        assertEquals(vmgTradPlus.PICK_MAX, vmgTradPlus.pick(false, true, 0.0));
        assertEquals(vmgTradPlus.PICK_MAX, vmgTradPlus.pick(false, true, 2.0));
        assertEquals(vmgTradPlus.PICK_TRADPLUS, vmgTradPlus.pick(false, true, 1.0));
    }

    @Test
    public void pickAsksTheSdkAndReloadsWhenItsAdIsGone() throws ReflectiveOperationException {
        TestApp.start();
        Field reward = vmgTradPlus.class.getDeclaredField("sReward");
        reward.setAccessible(true);
        ((vmgTradPlus.Slot) reward.get(null)).destroy();  // the SDK's ad is gone, the slot's flag still says ready

        // pick asks the SDK rather than trusting the slot's flag, so it answers NONE or MAX here;
        // idle then lets the reload pick started finish, and TradPlus is chosen again.
        assertEquals(vmgTradPlus.PICK_NONE, vmgTradPlus.pick(true, false, 0.0));
        assertEquals(vmgTradPlus.PICK_MAX, vmgTradPlus.pick(true, true, 2.0));
        idle();
        assertEquals(vmgTradPlus.PICK_TRADPLUS, vmgTradPlus.pick(true, false, 0.0));
    }

    @Test
    public void tradPlusRetriesAfter10Then30Then60Seconds() {
        TestApp.start();
        // A new slot with a no-fill unit; idle runs its first load, so one load is logged before
        // the loop.
        new vmgTradPlus.Slot(false, "tp-nofill");
        idle();

        // The gaps between loads are 10 s, 30 s, then 60 s from there on. Each round checks that 1
        // ms before the gap the count is unchanged and at the gap it rises by one; round 0 expects
        // 1 load at 9999 ms and 2 at 10000 ms.
        long[] delays = {10_000, 30_000, 60_000, 60_000};
        for (int i = 0; i < delays.length; i++) {
            idleFor(Duration.ofMillis(delays[i] - 1));
            assertEquals(i + 1, logs("TradPlus", "tp-nofill load"));
            idleFor(Duration.ofMillis(1));
            assertEquals(i + 2, logs("TradPlus", "tp-nofill load"));
        }
    }

    @Test
    public void chainFallsToTheNextTierOnNoFill() {
        Activity activity = TestApp.start();
        Recorder events = new Recorder();
        // The chain is built directly, with no revenue listener and the Recorder as its events;
        // its first tier never fills.
        vmgMaxAdChain chain = new vmgMaxAdChain("T", activity, false,
                new String[] {"a-nofill", "b", "c"}, null, events);
        idle();

        assertTrue(chain.show("p"));
        idle();
        // Tier b filled and showed; the chain stops at the first fill, so c is never loaded.
        assertEquals(List.of("displayed b", "track shown"), events.calls);
        assertEquals(0, logs("AppLovinSdk", "INTER c load"));
    }

    @Test
    public void chainParksAfterThreeCyclesUntilKicked() {
        Activity activity = TestApp.start();
        vmgMaxAdChain chain = new vmgMaxAdChain("T", activity, false,
                new String[] {"a-nofill", "b-nofill"}, null, new Recorder());
        idle();
        // Each tier is tried three times and then the chain stops asking (idle would fail if it
        // kept going); one kick runs three more cycles, giving 3 + 3 = 6 loads per tier.
        assertEquals(3, logs("AppLovinSdk", "INTER a-nofill load"));
        assertEquals(3, logs("AppLovinSdk", "INTER b-nofill load"));

        chain.kick();
        idle();
        assertEquals(6, logs("AppLovinSdk", "INTER a-nofill load"));
        assertEquals(6, logs("AppLovinSdk", "INTER b-nofill load"));
    }

    @Test
    public void staleLoadTimeoutsDoNothing() {
        Activity activity = TestApp.start();
        vmgMaxAdChain chain = new vmgMaxAdChain("T", activity, false,
                new String[] {"a-nofill", "b"}, null, new Recorder());
        idle();

        // 45 s later b was still loaded only once and its ad still counts as ready, so a timeout
        // left from an earlier load neither reloads nor drops it.
        idleFor(Duration.ofSeconds(45));
        assertEquals(1, logs("AppLovinSdk", "INTER b load"));
        assertTrue(chain.isAnyReady());
    }

    @Test
    public void levelGateAboveTheSetLevelBlocksTheInterstitial() throws IOException {
        startWithRemoteConfig("{\"interstitial_ads_show_level\": 5}");

        // Remote config sets the gate at level 5: level 4 shows nothing and level 5 shows, so the
        // gate lets through levels equal to or above it.
        lorreVex.SetAdGateLevel(4);
        lorreVex.ShowInter();
        idle();
        assertFalse(lorreVex.isShowingAd());

        lorreVex.SetAdGateLevel(5);
        lorreVex.ShowInter();
        idle();
        assertTrue(lorreVex.isShowingAd());
    }

    @Test
    public void removedAdsHideTheBannerAndBlockTheInterstitial() {
        Activity activity = TestApp.start();
        lorreVex.ShowBanner();

        // Once ads are removed, the banner ends up GONE even though ShowBanner is called again,
        // and ShowInter puts nothing on screen.
        vmgRemoteConfig.setAdsRemoved(true);
        lorreVex.ShowBanner();
        lorreVex.ShowInter();
        idle();

        assertEquals(View.GONE, child(activity, MaxAdView.class).getVisibility());
        assertFalse(lorreVex.isShowingAd());
    }

    // ===== Helpers =====

    /** Records the chain's callbacks as "displayed <ad unit>", "track <event>", ... */
    private static final class Recorder implements vmgMaxAdChain.Events {
        /**
         * Calls are kept in arrival order, so the assertions check sequence as well as content.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onFullscreenDisplayed(String logTag, String adUnitId) {
            calls.add("displayed " + adUnitId);
        }

        @Override
        public void onFullscreenGone(String logTag, String adUnitId) {
            calls.add("gone " + adUnitId);
        }

        @Override
        public void onUserRewarded(String logTag, String adUnitId) {
            calls.add("rewarded " + adUnitId);
        }

        @Override
        public void onAdTrack(String logTag, String eventType, boolean isRewarded, MaxAd ad, MaxError adError) {
            calls.add("track " + eventType);
        }
    }

    /** Starts the app as start does with MAX's rewarded units answering no fill: the reward comes from TradPlus, once. */
    private static void rewardOnTradPlusWithMaxNoFill(Runnable start) {
        // The shared array is edited in place because createAds passes that same array on; the
        // clone keeps the ids so the finally block can restore them even when an assertion fails.
        String[] ids = vmgApplovin.REWARD_UNIT_IDS.clone();
        try {
            for (int i = 0; i < ids.length; i++) vmgApplovin.REWARD_UNIT_IDS[i] = ids[i] + "-nofill";
            start.run();

            assertTrue(lorreVex.IsRewardLoaded());
            String out = TestApp.nativeOutput(() -> {
                lorreVex.ShowReward();
                idleFor(ON_SCREEN);
            });

            assertEquals(1, count(out, REWARD));
            assertEquals(List.of("TradPlus"), platforms("ad_rewarded"));
        } finally {
            System.arraycopy(ids, 0, vmgApplovin.REWARD_UNIT_IDS, 0, ids.length);
        }
    }

    private static void startWithRemoteConfig(String json) throws IOException {
        Path file = Files.createTempFile("remote-config", ".json");
        Files.writeString(file, json);
        // TestApp.start reads the path through the remote.config property; the property and the
        // file are removed afterwards, whether or not start succeeded.
        System.setProperty("remote.config", file.toString());
        try {
            TestApp.start();
        } finally {
            System.clearProperty("remote.config");
            Files.delete(file);
        }
    }

    /** Runs the main looper's due tasks, at most 1000 of them, so that a chain that never rests fails here. */
    private static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) looper.runOneTask();
        assertTrue("the main looper still has due tasks", looper.isIdle());
    }

    private static void idleFor(Duration duration) {
        // Advances the looper clock by the duration and runs each task that falls due along the
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static List<FirebaseAnalytics.Event> events() {
        // The list of every event logged so far, in order, which platforms and last filter by
        // name.
        return FirebaseAnalytics.getInstance(lorreVex.getsActivity()).getLoggedEvents();
    }

    private static List<String> platforms(String name) {
        return events().stream().filter(e -> e.name.equals(name))
                .map(e -> e.params.getString("ad_platform")).collect(Collectors.toList());
    }

    private static Bundle last(String name) {
        List<FirebaseAnalytics.Event> named = events().stream().filter(e -> e.name.equals(name))
                .collect(Collectors.toList());
        assertFalse("no " + name + " event", named.isEmpty());
        // The latest event with that name wins when several were logged.
        return named.get(named.size() - 1).params;
    }

    private static long logs(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }

    private static int count(String text, String line) {
        // Only whole lines equal to the given text count; lines that merely contain it do not.
        return (int) text.lines().filter(line::equals).count();
    }

    private static <T extends View> T child(Activity activity, Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Returns the first direct child of the content of that type; nested views are not
            // searched.
            if (type.isInstance(content.getChildAt(i))) return type.cast(content.getChildAt(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the content");
    }
}
