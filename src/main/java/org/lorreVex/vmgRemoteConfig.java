/*
 * Decides whether each ad format may be shown, from a player level set by the game, a persisted
 * ads-removed flag, last-shown timestamps kept in SharedPreferences, and thresholds read from a
 * Remote Config client backed by the local DEFAULTS map. init must run first: it binds the
 * application context, the preferences and the config client, then starts a fetch whose completion
 * releases work queued through whenFetched. Every read helper falls back to DEFAULTS when the
 * client is missing, the value is blank or parsing throws. Callers ask a Can*() gate before
 * showing and call the matching note*Shown hook afterwards, so later gap checks see the new time.
 */
package org.lorreVex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.format.DateUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import unnamed.ComponentRegistry;
import unnamed.ConfigFetchTask;
import unnamed.FetchCompleteListener;
import unnamed.FetchSettings;
import unnamed.RemoteConfigClient;
import unnamed.RemoteConfigProvider;

/**
 * Fetches Remote Config values and exposes simple Can*() questions that
 * ad show-sites consult before showing an ad.
 *
 * If Remote Config is unavailable, every key falls back to its DEFAULTS entry.
 */
public class vmgRemoteConfig
{
    // ---- RC key names (MUST match the Firebase console exactly, snake_case) ----
    // Level-show gates (nonzero = min player level to show the format)
    public static final String K_BANNER_LEVEL     = "banner_ads_show_level";
    public static final String K_INTER_LEVEL      = "interstitial_ads_show_level";
    /**
     * Compared against secondsSince(P_LAST_INTER), which only moves when noteInterstitialShown is
     * called.
     */
    public static final String K_INTER_GAP        = "interstitial_ads_show_gap";   // min seconds between interstitials
    public static final String K_NATIVE_LEVEL     = "native_ads_show_level";
    public static final String K_REWARD_LEVEL     = "rewarded_ads_show_level";
    /**
     * Shares the interstitial timestamp, so a rewarded gate can be blocked by a recent
     * interstitial even though no rewarded time is ever stored.
     */
    public static final String K_REWARD_GAP_INTER = "rewarded_ads_show_gap_inter"; // min sec since last interstitial before allowing a rewarded open
    public static final String K_APPOPEN_LEVEL    = "appopen_ads_show_level";
    public static final String K_APPOPEN_GAP      = "appopen_ads_show_gap";        // seconds between app opens
    public static final String K_APPOPEN_DAY      = "appopen_ads_show_day";        // min days since first install
    /**
     * Values of 2 or more count as hide-all, not only exactly 2.
     */
    public static final String K_REDUCE_INTER     = "reduce_immersive_ads";        // 0=off 1=halve interstitial 2=hide interstitial

    // ---- Endless Wave Cards ----
    public static final String K_WC_ENABLED           = "wave_card_enabled";
    public static final String K_WC_MIN_LEVEL         = "wave_card_min_level";
    public static final String K_WC_MAX_PER_LEVEL     = "wave_card_max_per_level";
    public static final String K_WC_ENDLESS           = "wave_card_endless";
    public static final String K_WC_SECOND_PICK_AD    = "wave_card_second_pick_ad";
    public static final String K_WC_CLAIM_AFTER_PICK  = "wave_card_claim_after_pick";
    public static final String K_WC_PITY_HANDS        = "wave_card_pity_hands";
    public static final String K_WC_TIER_WEIGHTS      = "wave_card_tier_weights"; // e.g. "60,30,10"
    public static final String K_WC_DISABLED          = "wave_card_disabled";
    public static final String K_WC_ROUNDS           = "wave_card_rounds";            // default 3
    public static final String K_WC_BOOST_MIN        = "wave_card_boost_min";
    public static final String K_WC_BOOST_MIN_WAVE   = "wave_card_boost_min_wave";
    public static final String K_WC_BOOST_SCALE      = "wave_card_boost_scale";
    public static final String K_WC_RECOMMEND         = "wave_card_recommend";
    public static final String K_TRADPLUS_ENABLED     = "tradplus_enabled";

    // ---- SharedPreferences cache (so frequency gates survive process death) ----
    private static final String PREFS            = "vmg_ad_gate";
    /**
     * Stored as wall-clock milliseconds; zero or absent means never shown.
     */
    private static final String P_LAST_INTER     = "last_inter_ms";
    private static final String P_LAST_APPOPEN   = "last_appopen_ms";
    private static final String P_ADS_REMOVED    = "ads_removed";

    private static final String TAG = "VMGRC";

    // Master switch: false = every Can*() returns true.
    private static final boolean USE_REMOTE_VALUES = true;

    private static Context sContext;
    private static RemoteConfigClient sConfig;
    private static SharedPreferences sPrefs;

    /**
     * Holds Long values for numeric keys and String values for the tier-weight and disabled-list
     * keys; the read helpers pick a fallback by checking the stored type, so a key's entry here
     * decides which getter returns its default.
     */
    private static final Map<String, Object> DEFAULTS = new HashMap<>();
    static {
        // Level/gap gates default to 0 (show at any level, no gap).
        // Frequency gates: app-open gap 600s, day-gate 1 (skip install day),
        // reduce_immersive_ads 0 (no change).
        DEFAULTS.put(K_BANNER_LEVEL,     0L);
        DEFAULTS.put(K_INTER_LEVEL,      0L);
        DEFAULTS.put(K_INTER_GAP,        0L);
        DEFAULTS.put(K_NATIVE_LEVEL,     0L);
        DEFAULTS.put(K_REWARD_LEVEL,     0L);
        DEFAULTS.put(K_REWARD_GAP_INTER, 0L);
        DEFAULTS.put(K_APPOPEN_LEVEL,    0L);
        DEFAULTS.put(K_APPOPEN_GAP,      600L);
        DEFAULTS.put(K_APPOPEN_DAY,      1L);
        DEFAULTS.put(K_REDUCE_INTER,     0L);
        // Endless Wave Cards active game defaults. Remote Config still overrides them.
        DEFAULTS.put(K_WC_ENABLED,           1L);
        DEFAULTS.put(K_WC_MIN_LEVEL,         3L);
        DEFAULTS.put(K_WC_MAX_PER_LEVEL,     0L);
        DEFAULTS.put(K_WC_ENDLESS,           1L);
        DEFAULTS.put(K_WC_SECOND_PICK_AD,    1L);
        DEFAULTS.put(K_WC_CLAIM_AFTER_PICK,  1L);
        DEFAULTS.put(K_WC_PITY_HANDS,      10L);
        DEFAULTS.put(K_WC_TIER_WEIGHTS,    "60,30,10");
        // An empty remote value is treated as missing by getStringOr, so this empty default is
        // what callers get until the console sets real text.
        DEFAULTS.put(K_WC_DISABLED,         "");
        DEFAULTS.put(K_WC_ROUNDS,          3L);
        DEFAULTS.put(K_WC_BOOST_MIN,       2L);
        DEFAULTS.put(K_WC_BOOST_MIN_WAVE,  1L);
        DEFAULTS.put(K_WC_BOOST_SCALE,   100L);
        DEFAULTS.put(K_WC_RECOMMEND,       1L);
        DEFAULTS.put(K_TRADPLUS_ENABLED,   1L);   // default ON
    }

    /**
     * In-memory only: resets to 0 on process restart until the game calls setLevel again, so level
     * gates above 0 block until then.
     */
    private static int sLevel = 0;
    private static boolean sFetchDone = false;
    /**
     * Guarded by its own monitor, which also protects sFetchDone; tasks queued here run at most
     * once.
     */
    private static final List<Runnable> sAfterFetch = new ArrayList<>();
    /**
     * Counts only the calls that reach the halving step of canShowInterstitial, and resets with
     * the process.
     */
    private static int sInterCounter = 0;

    /** Reason the most recent Can*() call blocked, e.g. "gap". */
    private static volatile String sLastRewardBlock = "";
    /**
     * Written on every interstitial decision except when the master switch is off; an empty string
     * means the last check passed.
     */
    private static volatile String sLastInterBlock = "";

    // ========================================================================
    // INIT
    // ========================================================================
    public static void init(Context ctx)
    {
        // sContext is assigned before the try block, so a failed init still counts as done and
        // later calls return here without retrying.
        if (sContext != null) return;            // idempotent
        if (ctx == null)
        {
            // logAlways (not log): the gate trace is the first thing needed
            // when ads don't show.
            lorreVex.logAlways(TAG, "init IGNORED - context is null");
            // sContext stays null on this path, so a later call with a real context can still
            // initialise.
            return;
        }
        // The application context is kept rather than the caller's, so a static field does not
        // hold an Activity.
        sContext = ctx.getApplicationContext();
        try
        {
            sPrefs = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

            sConfig = ComponentRegistry.getInstance().get(RemoteConfigProvider.class).getConfig();

            // Registers the same map the getters fall back on, so client-side and local defaults
            // agree.
            sConfig.setDefaults(DEFAULTS);   // local safety net

            // Fetch interval: one hour.
            FetchSettings fetchSettings = new FetchSettings();
            fetchSettings.fetchIntervalSeconds = 3_600L;
            // The configured instance is passed into a second FetchSettings; only this copy is
            // handed to the fetch task.
            FetchSettings settings = new FetchSettings(fetchSettings);

            Tasks.call(sConfig.executor, new ConfigFetchTask(sConfig, settings, (byte)3));
            sConfig.fetchAndActivate().addOnCompleteListener(new FetchCompleteListener((byte)25));
        }
        catch (Throwable crash)
        {
            // Remote Config unavailable: everything stays on defaults.
            sConfig = null;
            lorreVex.logAlways(TAG, "init FAILED, running on defaults: " + crash);
            markFetchDone();   // launches queued via whenFetched must not hang
        }
    }

    private static void logFetchResult(Task<Boolean> t)
    {
        // A successful task whose result is false means the fetch finished but nothing new was
        // activated.
        boolean activated = t.isSuccessful() && Boolean.TRUE.equals(t.getResult());
        lorreVex.logAlways(TAG, "fetchAndActivate success=" + t.isSuccessful()
            + " activated=" + activated + " | " + dump());
        // Releases queued work even when the fetch failed, so callers waiting in whenFetched
        // proceed on defaults.
        markFetchDone();
    }

    /** Completion callback of the fetch-and-activate task. */
    public static void onFetchComplete(Task<Boolean> t)
    {
        logFetchResult(t);
    }

    private static void markFetchDone()
    {
        List<Runnable> pending;
        synchronized (sAfterFetch)
        {
            // Guards against a second completion running the queue twice.
            if (sFetchDone) return;
            sFetchDone = true;
            // The queue is copied and cleared under the lock, then run outside it, so a slow or
            // re-entrant task does not hold the monitor.
            pending = new ArrayList<>(sAfterFetch);
            sAfterFetch.clear();
        }
        for (Runnable task : pending)
        {
            // Each task is isolated; one throwing does not stop the rest from running.
            try { task.run(); }
            catch (Throwable crash) { lorreVex.logAlways(TAG, "after-fetch task failed: " + crash); }
        }
    }

    /** Runs the task once the fetch has finished (or failed); immediately if it already has. */
    public static void whenFetched(Runnable task)
    {
        if (task == null) return;
        synchronized (sAfterFetch)
        {
            // The check and the enqueue share one lock with markFetchDone, so a task cannot slip
            // in after the queue is drained and be lost.
            if (!sFetchDone)
            {
                sAfterFetch.add(task);
                return;
            }
        }
        // Runs on the caller's thread when the fetch is already done; queued tasks instead run on
        // whichever thread calls markFetchDone.
        task.run();
    }

    // ========================================================================
    // LEVEL + ENTITLEMENT (updated by the game when the level changes)
    // ========================================================================
    public static void setLevel(int level) { sLevel = level; }
    public static int getLevel() { return sLevel; }

    public static void setAdsRemoved(boolean removed)
    {
        try
        {
            // apply() writes asynchronously; before init sPrefs is null and the entitlement is not
            // stored.
            if (sPrefs != null) sPrefs.edit().putBoolean(P_ADS_REMOVED, removed).apply();
            lorreVex.logAlways(TAG, "ads removed entitlement = " + removed);
            // Only removal hides surfaces; passing false re-enables gates but does not show
            // anything again.
            if (removed)
            {
                lorreVex.HideBanner();
                lorreVex.HideAdMobNative();
            }
        }
        catch (Throwable ignored) { }
    }

    public static boolean isAdsRemoved()
    {
        // Reports false before init, so ads are not treated as removed until preferences are
        // bound.
        try { return sPrefs != null && sPrefs.getBoolean(P_ADS_REMOVED, false); }
        catch (Throwable ignored) { return false; }
    }

    // ========================================================================
    // READ HELPERS (safe: config unavailable -> code default)
    // ========================================================================
    public static long get(String key)
    {
        try
        {
            if (sConfig != null)
            {
                String v = sConfig.getString(key);
                // The remote value is read as text and parsed; a non-numeric value throws, is
                // swallowed, and the DEFAULTS entry is used instead.
                if (v != null && v.trim().length() > 0) return Long.parseLong(v.trim());
            }
        }
        catch (Throwable ignored) { }
        Object d = DEFAULTS.get(key);
        // String-typed defaults such as the tier weights yield 0 here, so those keys need
        // getStringOr.
        return (d instanceof Long) ? (Long) d : 0L;
    }

    public static long getOr(String key, long fallback)
    {
        try
        {
            if (sConfig != null)
            {
                String v = sConfig.getString(key);
                if (v != null && v.trim().length() > 0) return Long.parseLong(v.trim());
            }
        }
        catch (Throwable ignored) { }
        Object d = DEFAULTS.get(key);
        // A Long default in DEFAULTS wins over the caller's fallback, which only applies to keys
        // absent from the map or holding a non-Long default.
        return (d instanceof Long) ? (Long) d : fallback;
    }

    public static boolean getBoolOr(String key, boolean fallback)
    {
        try
        {
            if (sConfig != null)
            {
                // A null remote string throws here and is caught, landing on the defaults below.
                String v = sConfig.getString(key).trim().toLowerCase(Locale.ROOT);
                if (v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on")) return true;
                // Any other text, for example "2" or "maybe", matches neither list and falls
                // through to the default.
                if (v.equals("false") || v.equals("0") || v.equals("no") || v.equals("off")) return false;
            }
        }
        catch (Throwable ignored) { }
        Object d = DEFAULTS.get(key);
        // Numeric defaults count as true when nonzero, so K_WC_ENABLED with 1 reads as true.
        if (d instanceof Long) return (Long) d != 0L;
        if (d instanceof Boolean) return (Boolean) d;
        return fallback;
    }

    public static String getStringOr(String key, String fallback)
    {
        try
        {
            if (sConfig != null)
            {
                String v = sConfig.getString(key);
                // Whitespace-only remote values are treated as unset.
                if (v != null && v.trim().length() > 0) return v.trim();
            }
        }
        catch (Throwable ignored) { }
        Object d = DEFAULTS.get(key);
        return (d instanceof String) ? (String) d : fallback;
    }

    // Days since the epoch in the local time zone.
    public static long localDayNumber(long epochMillis)
    {
        long offsetMs = TimeZone.getDefault().getOffset(epochMillis);
        // floorDiv keeps instants before the epoch on the right day. Example: offset +2h and 23:00
        // UTC on day N gives local 01:00, so the result is N+1.
        return Math.floorDiv(epochMillis + offsetMs, DateUtils.DAY_IN_MILLIS);
    }

    private static long daysSinceInstall()
    {
        try
        {
            if (sContext == null) return 0;
            PackageInfo pi = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            long today = localDayNumber(System.currentTimeMillis());
            long installDay = localDayNumber(pi.firstInstallTime);
            // Clamped so a clock set before the install day gives 0 rather than a negative count.
            // Installing and checking on the same local day gives 0, which fails the default day
            // gate of 1.
            return Math.max(0, today - installDay);
        }
        catch (Throwable ignored) { return 0; }
    }

    private static long secondsSince(String key)
    {
        try
        {
            // Long.MAX_VALUE / 1000 acts as a very large number of seconds, so any configured gap
            // passes when there is no record.
            if (sPrefs == null) return Long.MAX_VALUE / 1000L;
            long last = sPrefs.getLong(key, 0L);
            if (last <= 0) return Long.MAX_VALUE / 1000L;  // never shown -> gap passes
            long delta = System.currentTimeMillis() - last;
            // A negative delta, meaning the clock moved before the stored time, is treated as a
            // passed gap instead of a block.
            return (delta < 0) ? Long.MAX_VALUE / 1000L : delta / 1000L;
        }
        catch (Throwable ignored) { return Long.MAX_VALUE / 1000L; }
    }

    private static void mark(String key)
    {
        try { if (sPrefs != null) sPrefs.edit().putLong(key, System.currentTimeMillis()).apply(); }
        catch (Throwable ignored) { }
    }

    // ========================================================================
    // THE GATE (every Can*() returns true while !USE_REMOTE_VALUES)
    // ========================================================================
    public static boolean canShowBanner()
    {
        if (!USE_REMOTE_VALUES) return true;
        if (isAdsRemoved()) return false;
        // Compared as long, so a level threshold of 0 always passes.
        return sLevel >= get(K_BANNER_LEVEL);
    }

    public static boolean canShowInterstitial()
    {
        if (!USE_REMOTE_VALUES) return true;
        // Checks run in a fixed order and the first failing one sets the reason, so
        // sLastInterBlock names only the earliest blocker.
        if (isAdsRemoved()) { sLastInterBlock = "ads_removed"; return false; }

        long reduce = get(K_REDUCE_INTER);
        if (reduce >= 2) { sLastInterBlock = "reduce_all"; return false; }            // reduce-all hides interstitial
        if (sLevel < get(K_INTER_LEVEL)) { sLastInterBlock = "level"; return false; }

        long gap = get(K_INTER_GAP);
        // A gap of 0 or less disables this check without reading preferences.
        if (gap > 0 && secondsSince(P_LAST_INTER) < gap) { sLastInterBlock = "gap"; return false; }

        // reduce == 1: show roughly every second opportunity
        if (reduce == 1)
        {
            sInterCounter++;
            // The counter only moves after every other check has passed. Example: with reduce=1
            // the first eligible call makes it 1 and shows, the second makes it 2 and blocks, the
            // third shows again.
            if (sInterCounter % 2 == 0) { sLastInterBlock = "reduce_half"; return false; }
        }
        // Cleared on success so a stale reason is not reported for an allowed show.
        sLastInterBlock = "";
        return true;
    }

    public static boolean canShowRewarded()
    {
        // Rewarded skips the ads-removed check, so an entitled player can still open rewarded ads.
        if (!USE_REMOTE_VALUES) return true;
        // Rewarded is not ads-removed-gated. Gates are: level, and
        // seconds since the last interstitial >= rewarded_ads_show_gap_inter.
        if (sLevel < get(K_REWARD_LEVEL)) { sLastRewardBlock = "level"; return false; }

        long gap = get(K_REWARD_GAP_INTER);
        // Example: gap 30 and the last interstitial 12 seconds ago gives 12 < 30, so the rewarded
        // open is blocked.
        if (gap > 0 && secondsSince(P_LAST_INTER) < gap) { sLastRewardBlock = "gap_after_inter"; return false; }
        sLastRewardBlock = "";
        return true;
    }


    /**
     * Only meaningful after the matching Can*() call; the value can be overwritten by a call on
     * another thread.
     */
    public static String lastRewardBlock() { return sLastRewardBlock; }
    public static String lastInterBlock() { return sLastInterBlock; }

    public static boolean canShowNative()
    {
        if (!USE_REMOTE_VALUES) return true;
        if (isAdsRemoved()) return false;
        return sLevel >= get(K_NATIVE_LEVEL);
    }

    public static boolean canShowAppOpen()
    {
        if (!USE_REMOTE_VALUES) return true;
        if (isAdsRemoved()) return false;
        if (sLevel < get(K_APPOPEN_LEVEL)) return false;

        long minDay = get(K_APPOPEN_DAY);
        // With the default minDay of 1, app-open is blocked for the whole local install day.
        if (daysSinceInstall() < minDay) return false;

        long gap = get(K_APPOPEN_GAP);
        // App-open reasons are not recorded, unlike interstitial and rewarded, so a block here
        // leaves no trace field.
        if (gap > 0 && secondsSince(P_LAST_APPOPEN) < gap) return false;
        return true;
    }

    // ---- "mark shown" hooks ----
    public static void noteInterstitialShown()
    {
        // Must follow an actual show; without it the interstitial gap and the rewarded
        // gap-after-interstitial never engage.
        mark(P_LAST_INTER);
    }

    public static void noteAppOpenShown()
    {
        // Feeds only the app-open gap; app-open shows do not affect the interstitial or rewarded
        // gaps.
        mark(P_LAST_APPOPEN);
    }

    // ========================================================================
    // DIAGNOSTICS: one compact snapshot of every gate decision input
    // ========================================================================
    public static String dump()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("level=").append(sLevel);
        // daysSinceInstall queries the package manager, so each dump does a lookup rather than
        // reading a cached value.
        sb.append(" day=").append(daysSinceInstall());
        sb.append(" adsRemoved=").append(isAdsRemoved());
        // Lists only the ad-gate keys; the wave-card keys are not part of this snapshot.
        String[] keys = new String[] {
            K_BANNER_LEVEL, K_INTER_LEVEL, K_INTER_GAP, K_NATIVE_LEVEL,
            K_REWARD_LEVEL, K_REWARD_GAP_INTER, K_APPOPEN_LEVEL,
            K_APPOPEN_GAP, K_APPOPEN_DAY, K_REDUCE_INTER
        };
        // Values come through get, so they show the effective number after fallback, not the raw
        // remote text.
        for (String k : keys) sb.append(' ').append(k).append('=').append(get(k));
        return sb.toString();
    }
}
