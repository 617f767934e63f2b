/*
 * Rebuilds app state between Robolectric tests. reset clears, by reflection, the static fields of
 * the app's bridge classes and the static registries of SDK classes. start then builds AppActivity
 * through its lifecycle, and settle drains the remote config client's executor and then the main
 * looper, so callers see a finished start. nativeOutput swaps System.out for a buffer around an
 * action, so a test can compare the printed lines. The order reset, build, settle matters:
 * building first would run onCreate against the previous test's statics.
 */
package org.lorreVex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;

import unnamed.ComponentRegistry;
import unnamed.GamesApiClient;
import unnamed.RemoteConfigClient;
import unnamed.RemoteConfigProvider;
import unnamed.SignInManager;

/**
 * Starts the app for a test as a new process would: Robolectric keeps one class loader for all tests (the game's
 * native library binds to it), so the static state of the app's classes and of the stand-ins is put back first.
 */
public final class TestApp {
    private TestApp() {
    }

    /** A fresh start of AppActivity through create, start and resume, with the remote config fetch answered. */
    public static AppActivity start() {
        // Runs before building, so onCreate sees null, false and zero statics rather than what the
        // previous test left.
        reset();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // setup returns once resume has run, but work queued on the config executor or the main
        // looper may still be pending.
        settle();
        return activity;
    }

    /** Waits for the remote config fetch of the background thread, then runs what the main looper holds now. */
    public static void settle() {
        RemoteConfigClient client = remoteConfigClient();
        // The marker task is queued behind whatever already sits on client.executor, and the loop
        // below waits for it to complete.
        Task<Object> marker = Tasks.call(client.executor, () -> null);
        // Spins with yield so the executor's thread gets time while the test thread waits; there
        // is no timeout, so a task that never finishes hangs the test.
        while (!marker.isComplete()) {
            Thread.yield();
        }
        // Repeated passes give messages posted by another thread between passes a further chance
        // to run before settle returns.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the game's native side printed while the action ran. */
    public static String nativeOutput(Runnable action) {
        // Kept so finally can restore it even when the action throws; otherwise later tests would
        // print into a discarded buffer.
        PrintStream original = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        // Echoes the capture to the restored stream so it still shows in the test log; callers
        // trim the returned text because it ends with a newline.
        original.print(captured);
        return captured.toString();
    }

    /**
     * Looked up through the registry on each call, so reset and settle act on the client the
     * registry holds at that moment.
     */
    public static RemoteConfigClient remoteConfigClient() {
        return ComponentRegistry.getInstance().get(RemoteConfigProvider.class).getConfig();
    }

    /**
     * Collections are emptied and AtomicBooleans set false in place rather than replaced, so
     * references held elsewhere stay the same objects. Fields are found by name, so a renamed
     * field makes this throw IllegalStateException.
     */
    public static void reset() {
        try {
            clear(lorreVex.class, "sActivity", "m_applovin", "m_IAP", "m_appflyer", "mFirebaseAnalytics", "sStableUserId");
            ((Collection<?>) field(lorreVex.class, "onActivityResultListeners").get(null)).clear();
            ((AtomicBoolean) field(lorreVex.class, "sAdsInitStarted").get(null)).set(false);

            clear(vmgRemoteConfig.class, "sContext", "sConfig", "sPrefs", "sLevel", "sFetchDone", "sInterCounter");
            ((Collection<?>) field(vmgRemoteConfig.class, "sAfterFetch").get(null)).clear();

            // Called while sInter and sReward still hold the previous test's objects, before clear
            // nulls them.
            vmgTradPlus.onDestroy();
            clear(vmgTradPlus.class, "sActivity", "sInter", "sReward");
            ((AtomicBoolean) field(vmgTradPlus.class, "sStartAsked").get(null)).set(false);
            ((AtomicBoolean) field(vmgTradPlus.class, "sInitDone").get(null)).set(false);

            clear(vmgGameStats.class, "sActivity", "sClient", "sAuthenticated");
            clear(org.lorreVex.iap.vmgIAP.class, "sActivity", "sInstance", "m_can_handle_purchase");

            // The registry's client is reused: only its active values (set to an empty map) and
            // its last fetch time (set to 0) are put back.
            RemoteConfigClient client = remoteConfigClient();
            field(RemoteConfigClient.class, "active").set(client, Map.of());
            field(RemoteConfigClient.class, "lastFetchMillis").setLong(client, 0L);
            // These SDK classes live in the same shared class loader, so their cached instances
            // and static maps are emptied too.
            clear(com.google.firebase.analytics.FirebaseAnalytics.class, "sInstance");
            clear(com.applovin.sdk.AppLovinSdk.class, "sInstance");
            ((Map<?, ?>) field(com.applovin.mediation.ads.MaxRewardedAd.class, "INSTANCES").get(null)).clear();
            ((Map<?, ?>) field(com.tradplus.ads.open.StandInFullscreenAd.class, "READY_ECPM").get(null)).clear();
            GamesApiClient.PENDING_EVENTS.clear();
            GamesApiClient.SENT_EVENTS.clear();
            GamesApiClient.SUBMITTED_SCORES.clear();
            // Sign-in succeeds again unless a test changes it.
            SignInManager.accountSignsIn = true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets each named static field to false for boolean, 0 for int and null otherwise. A field of
     * another primitive type, such as long, makes set throw IllegalArgumentException. The null
     * target in set works only for static fields.
     */
    private static void clear(Class<?> owner, String... names) throws ReflectiveOperationException {
        for (String name : names) {
            Field f = field(owner, name);
            Class<?> type = f.getType();
            Object zero = null;
            if (type == boolean.class) zero = false;
            if (type == int.class) zero = 0;
            f.set(null, zero);
        }
    }

    /**
     * getDeclaredField sees only fields declared on owner itself, not inherited ones;
     * setAccessible opens private fields.
     */
    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
