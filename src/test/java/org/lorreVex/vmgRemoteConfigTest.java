/*
 * Tests vmgRemoteConfig, which reads its fetched values from a JSON file named by the
 * remote.config system property and decides whether each ad format may show. useConfig writes the
 * file before TestApp.start builds the app, and clearSource removes the property after each test.
 * The gates depend on the level set through lorreVex.SetAdGateLevel, on the ads-removed flag and
 * on last-shown times in the vmg_ad_gate shared preferences. shownSecondsAgo rewrites those times
 * to simulate elapsed time.
 */
package org.lorreVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class vmgRemoteConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearSource() {
        // The property is process-wide, so leaving it set would hand one test's file to the next.
        System.clearProperty("remote.config");
    }

    /** Makes the JSON object the config source that the fetch reads. */
    private void useConfig(String json) throws IOException {
        // newFile throws if the name already exists, so useConfig can be called only once per
        // test.
        File file = folder.newFile("remote-config.json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config", file.getPath());
    }

    /** Starts the app with the values of the JSON object as the fetched config. */
    private Activity startWith(String json) throws IOException {
        useConfig(json);
        return TestApp.start();
    }

    /** Starts the app with a task queued on the fetch before it begins, as vmgTradPlus.start queues its own. */
    private static void startWithQueued(Runnable task) {
        TestApp.reset();
        // The task is queued after reset and before the activity starts the fetch, so the check
        // can show that it runs only once the file values are active.
        vmgRemoteConfig.whenFetched(task);
        Robolectric.buildActivity(AppActivity.class).setup();
        TestApp.settle();
    }

    /**
     * Moves the stored time of the last shown ad back: the gates read the wall clock (System.currentTimeMillis),
     * which Robolectric's looper clock does not move for the app's classes.
     */
    private static void shownSecondsAgo(String key, long seconds) {
        // commit writes synchronously, so the very next gate check reads the moved time; 59
        // seconds stores now minus 59000 ms.
        RuntimeEnvironment.getApplication().getSharedPreferences("vmg_ad_gate", Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis() - seconds * 1000L).commit();
    }

    @Test
    public void fetchActivatesTheFileValuesBeforeTheQueuedTasksRun() throws IOException {
        useConfig("{\"banner_ads_show_level\": 5, \"wave_card_rounds\": \"4\", \"tradplus_enabled\": \"off\","
                + " \"wave_card_tier_weights\": \"50,35,15\"}");
        List<Object> seen = new ArrayList<>();

        // The file holds "off", so false here shows the task ran after activation and not on the
        // default true.
        startWithQueued(() -> seen.add(vmgRemoteConfig.getBoolOr(vmgRemoteConfig.K_TRADPLUS_ENABLED, true)));

        assertEquals(List.of(false), seen);
        assertEquals(5L, vmgRemoteConfig.get(vmgRemoteConfig.K_BANNER_LEVEL));
        // The appopen gap is absent from the file, so its 600 default stays; the string "4" is
        // read as the number 4L.
        assertEquals(600L, vmgRemoteConfig.get(vmgRemoteConfig.K_APPOPEN_GAP));
        assertEquals(4L, vmgRemoteConfig.getOr(vmgRemoteConfig.K_WC_ROUNDS, 9L));
        assertEquals("50,35,15", vmgRemoteConfig.getStringOr(vmgRemoteConfig.K_WC_TIER_WEIGHTS, ""));
        assertTrue(vmgRemoteConfig.dump().contains("banner_ads_show_level=5"));
    }

    @Test
    public void missingFileKeepsTheDefaultsAndRunsTheQueuedTasksOnce() {
        System.setProperty("remote.config", new File(folder.getRoot(), "absent.json").getPath());
        List<Object> runs = new ArrayList<>();

        startWithQueued(() -> runs.add(vmgRemoteConfig.get(vmgRemoteConfig.K_APPOPEN_GAP)));
        // A second completion with a successful task does not rerun the queue, and runs keeps a
        // single entry.
        vmgRemoteConfig.onFetchComplete(Tasks.forResult(true));

        assertEquals(List.of(600L), runs);
        // The false fallback still yields true, so the built-in default for this key is true.
        assertTrue(vmgRemoteConfig.getBoolOr(vmgRemoteConfig.K_TRADPLUS_ENABLED, false));
        assertEquals(3L, vmgRemoteConfig.getOr(vmgRemoteConfig.K_WC_MIN_LEVEL, 9L));
    }

    @Test
    public void levelGatesEachFormat() throws IOException {
        startWith("{\"banner_ads_show_level\": 2, \"interstitial_ads_show_level\": 2, \"native_ads_show_level\": 2,"
                + " \"rewarded_ads_show_level\": 2, \"appopen_ads_show_level\": 2}");

        // Every threshold is 2: level 1 blocks each format with reason "level" and level 2 passes
        // them all, so a level equal to the threshold is enough.
        lorreVex.SetAdGateLevel(1);
        assertFalse(vmgRemoteConfig.canShowBanner());
        assertFalse(vmgRemoteConfig.canShowInterstitial());
        assertEquals("level", vmgRemoteConfig.lastInterBlock());
        assertFalse(vmgRemoteConfig.canShowNative());
        assertFalse(vmgRemoteConfig.canShowRewarded());
        assertEquals("level", vmgRemoteConfig.lastRewardBlock());
        assertFalse(vmgRemoteConfig.canShowAppOpen());

        lorreVex.SetAdGateLevel(2);
        assertTrue(vmgRemoteConfig.canShowBanner());
        assertTrue(vmgRemoteConfig.canShowInterstitial());
        assertTrue(vmgRemoteConfig.canShowNative());
        assertTrue(vmgRemoteConfig.canShowRewarded());
        assertTrue(vmgRemoteConfig.canShowAppOpen());
    }

    @Test
    public void adsRemovedBlocksAllButRewarded() throws IOException {
        startWith("{}");

        // Removing ads blocks banner, interstitial, native and app-open, while rewarded stays
        // allowed.
        vmgRemoteConfig.setAdsRemoved(true);

        assertTrue(lorreVex.IsAdsRemoved());
        assertFalse(vmgRemoteConfig.canShowBanner());
        assertFalse(vmgRemoteConfig.canShowInterstitial());
        assertEquals("ads_removed", vmgRemoteConfig.lastInterBlock());
        assertFalse(vmgRemoteConfig.canShowNative());
        assertFalse(vmgRemoteConfig.canShowAppOpen());
        assertTrue(vmgRemoteConfig.canShowRewarded());
    }

    @Test
    public void interstitialGapCountsFromTheLastShownInterstitial() throws IOException {
        startWith("{\"interstitial_ads_show_gap\": 60}");
        assertTrue(vmgRemoteConfig.canShowInterstitial());

        // ShowInter stamps last_inter_ms, so the 60-second gap now blocks with reason "gap".
        lorreVex.ShowInter();
        assertFalse(vmgRemoteConfig.canShowInterstitial());
        assertEquals("gap", vmgRemoteConfig.lastInterBlock());

        // 59 seconds still blocks and exactly 60 passes.
        shownSecondsAgo("last_inter_ms", 59);
        assertFalse(vmgRemoteConfig.canShowInterstitial());
        shownSecondsAgo("last_inter_ms", 60);
        assertTrue(vmgRemoteConfig.canShowInterstitial());
    }

    @Test
    public void reduceImmersiveAdsOneBlocksEverySecondInterstitial() throws IOException {
        startWith("{\"reduce_immersive_ads\": 1}");

        // With value 1 the checks themselves alternate, with no ad shown between them: allowed,
        // blocked as "reduce_half", allowed, blocked.
        assertTrue(vmgRemoteConfig.canShowInterstitial());
        assertFalse(vmgRemoteConfig.canShowInterstitial());
        assertEquals("reduce_half", vmgRemoteConfig.lastInterBlock());
        assertTrue(vmgRemoteConfig.canShowInterstitial());
        assertFalse(vmgRemoteConfig.canShowInterstitial());
    }

    @Test
    public void reduceImmersiveAdsTwoBlocksEveryInterstitial() throws IOException {
        startWith("{\"reduce_immersive_ads\": 2}");

        // Value 2 blocks every interstitial as "reduce_all" but leaves rewarded alone.
        assertFalse(vmgRemoteConfig.canShowInterstitial());
        assertEquals("reduce_all", vmgRemoteConfig.lastInterBlock());
        assertTrue(vmgRemoteConfig.canShowRewarded());
    }

    @Test
    public void rewardedWaitsItsGapAfterAnInterstitial() throws IOException {
        startWith("{\"rewarded_ads_show_gap_inter\": 30}");
        assertTrue(vmgRemoteConfig.canShowRewarded());

        // An interstitial shown now blocks rewarded with "gap_after_inter"; after exactly 30
        // seconds it passes again.
        lorreVex.ShowInter();
        assertFalse(vmgRemoteConfig.canShowRewarded());
        assertEquals("gap_after_inter", vmgRemoteConfig.lastRewardBlock());

        shownSecondsAgo("last_inter_ms", 30);
        assertTrue(vmgRemoteConfig.canShowRewarded());
    }

    @Test
    public void appOpenSkipsTheInstallDayThenWaitsItsGap() throws IOException {
        Activity activity = startWith("{}");
        // The gate reads this mutable PackageInfo, so each change to firstInstallTime below
        // changes its answer without a restart.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());

        // An install time of now falls on the current day, which blocks app-open.
        info.firstInstallTime = System.currentTimeMillis();
        assertFalse(vmgRemoteConfig.canShowAppOpen());

        // Noon of the previous local day: one calendar day since install, whatever the time of day now.
        info.firstInstallTime = LocalDate.now().minusDays(1).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertTrue(vmgRemoteConfig.canShowAppOpen());

        // Showing the ad stamps last_appopen_ms; with the default 600-second gap, 599 seconds
        // blocks and 600 passes.
        lorreVex.showAppOpenAdIfAvailable(activity);
        assertFalse(vmgRemoteConfig.canShowAppOpen());
        shownSecondsAgo("last_appopen_ms", 599);
        assertFalse(vmgRemoteConfig.canShowAppOpen());
        shownSecondsAgo("last_appopen_ms", 600);
        assertTrue(vmgRemoteConfig.canShowAppOpen());
    }

    @Test
    public void getBoolOrReadsTheWordForms() throws IOException {
        startWith("{\"t1\": \" TRUE \", \"t2\": 1, \"t3\": \"Yes\", \"t4\": \"on\","
                + " \"f1\": false, \"f2\": \"0\", \"f3\": \"NO\", \"f4\": \"Off\","
                + " \"other\": \"maybe\", \"tradplus_enabled\": \"maybe\"}");

        // Values are trimmed and read without case: " TRUE ", 1, Yes and on give true, and false,
        // "0", NO and Off give false, whatever the fallback.
        for (String key : new String[] {"t1", "t2", "t3", "t4"}) assertTrue(key, vmgRemoteConfig.getBoolOr(key, false));
        for (String key : new String[] {"f1", "f2", "f3", "f4"}) assertFalse(key, vmgRemoteConfig.getBoolOr(key, true));
        // An unknown word gives back the fallback passed in.
        assertTrue(vmgRemoteConfig.getBoolOr("other", true));
        assertFalse(vmgRemoteConfig.getBoolOr("other", false));
        // For tradplus_enabled the unknown word gives true despite the false fallback, matching
        // its built-in default.
        assertTrue(vmgRemoteConfig.getBoolOr(vmgRemoteConfig.K_TRADPLUS_ENABLED, false));
    }
}
