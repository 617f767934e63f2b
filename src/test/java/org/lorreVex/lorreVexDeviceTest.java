/*
 * Tests lorreVex's device helpers against Robolectric's shadows: the stored stable user id, device
 * name and emulator and root checks from Build strings, running processes and memory, permission
 * states and requests, settings, clipboard and email intents, scheduled notifications and activity
 * result listeners. Each test first calls TestApp.start, which resets lorreVex's statics and binds
 * it to a fresh AppActivity, then changes shadow state and reads a helper's answer. Where a
 * helper's effect is read from the main looper, idle runs first.
 */
package org.lorreVex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager.OnActivityResultListener;
import android.provider.Settings;

import com.belrivan.hoaquadaichien.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class lorreVexDeviceTest {
    /**
     * The private preference file that holds the stable id under vmg_stable_uid.
     */
    private static SharedPreferences uidPrefs(Activity activity) {
        return activity.getSharedPreferences("vmg_sdk", Context.MODE_PRIVATE);
    }

    /** Build strings of a plain phone, in which none of IsBlueStack's words occurs. */
    private static void phoneBuild() {
        // Tests change one Build field at a time from this base.
        ShadowBuild.setFingerprint("samsung/o1sxeea/o1s:14/UP1A.231005.007/G991BXXU9EWK1:user/release-keys");
        ShadowBuild.setDevice("o1s");
        ShadowBuild.setModel("SM-G991B");
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setProduct("o1sxeea");
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setHardware("exynos2100");
        // release-keys rather than test-keys, so IsRooted starts false.
        ShadowBuild.setTags("release-keys");
    }

    /**
     * Runs what lorreVex posted to the main looper before a test reads its effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stableUserIdIsMintedOnceAndStored() {
        Activity activity = TestApp.start();

        String id = lorreVex.getStableUserId();

        // UUID.toString gives the canonical lowercase form, so this equality holds only for a
        // well-formed UUID string in that form.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, uidPrefs(activity).getString("vmg_stable_uid", null));
        // A second call returns the same id rather than minting a new one.
        assertEquals(id, lorreVex.getStableUserId());
    }

    @Test
    public void stableUserIdKeepsAStoredIdAndReplacesAnEmptyOne() {
        Activity activity = TestApp.start();
        uidPrefs(activity).edit().putString("vmg_stable_uid", "kept-id").commit();
        // A stored non-empty id is returned as it is, even though it is no UUID.
        assertEquals("kept-id", lorreVex.getStableUserId());

        // A new start resets the cached id, so the next call reads the preference again.
        activity = TestApp.start();
        uidPrefs(activity).edit().putString("vmg_stable_uid", "").commit();
        // An empty stored id counts as missing: a new UUID is minted and written over it.
        String id = lorreVex.getStableUserId();
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, uidPrefs(activity).getString("vmg_stable_uid", null));
    }

    @Test
    public void deviceNameJoinsMakerAndModel() {
        TestApp.start();
        phoneBuild();
        // Maker and model are joined by one space.
        assertEquals("samsung SM-G991B", lorreVex.getDeviceName());

        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Google Pixel 8");
        // When the model already begins with the maker's name, the model alone is returned with no
        // repeated prefix.
        assertEquals("Google Pixel 8", lorreVex.getDeviceName());
    }

    @Test
    public void emulatorIsToldByAnyWordOfTheBuildStrings() {
        TestApp.start();
        phoneBuild();
        assertFalse(lorreVex.IsBlueStack());

        // Each word alone, placed only in the hardware string, makes the check true; phoneBuild is
        // reapplied every round so one word cannot carry into the next.
        for (String word : new String[] {"Generic", "unknown", "emulator", "sdk", "genymotion", "x86", "goldfish", "test-keys"}) {
            phoneBuild();
            ShadowBuild.setHardware("hw-" + word);
            assertTrue(word, lorreVex.IsBlueStack());
        }
        phoneBuild();
        ShadowBuild.setFingerprint("google/sdk_gphone64_arm64/emu64a:14/UE1A/1:userdebug/dev-keys");
        // An emulator fingerprint makes getDeviceName append -EMU to the usual maker and model.
        assertEquals("samsung SM-G991B-EMU", lorreVex.getDeviceName());
    }

    @Test
    public void rootedByTestKeys() {
        TestApp.start();
        phoneBuild();
        assertFalse(lorreVex.IsRooted());

        ShadowBuild.setTags("test-keys");
        // test-keys in the tags alone is enough.
        assertTrue(lorreVex.IsRooted());
    }

    @Test
    public void activeAppsAreTheRunningProcesses() {
        Activity activity = TestApp.start();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // The arguments are process name, pid and package list; only names are joined.
        processes.add(new ActivityManager.RunningAppProcessInfo("com.belrivan.hoaquadaichien", 1, null));
        processes.add(new ActivityManager.RunningAppProcessInfo("com.android.chrome", 2, null));
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(processes);

        // Names are joined by semicolons in process order, with no trailing separator.
        assertEquals("com.belrivan.hoaquadaichien;com.android.chrome", lorreVex.GetListActiveApp());
    }

    @Test
    public void memoryInfoIsUsedHeapAndAvailableInMegabytes() {
        Activity activity = TestApp.start();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 1800 MB plus 1000 bytes: integer division by 1048576 drops the extra bytes, so the third
        // part reads 1800.
        info.availMem = 1800L * 1048576L + 1000L;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(info);

        // Three parts, used heap, max heap and available memory, each in megabytes.
        String[] parts = lorreVex.GetMemoryInfo().split("/");

        assertEquals(3, parts.length);
        assertTrue(Long.parseLong(parts[0]) <= Long.parseLong(parts[1]));
        // The second part is this JVM's Runtime.maxMemory() divided by 1048576.
        assertEquals(String.valueOf(Runtime.getRuntime().maxMemory() / 1048576L), parts[1]);
        assertEquals("1800", parts[2]);
    }

    @Test
    public void accountPermissionStates() {
        Activity activity = TestApp.start();
        // 3 when not granted and no rationale is due; 0 when a rationale should be shown; 1 once
        // granted, as the next steps show.
        assertEquals(3, lorreVex.GetPermissionAccount());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS, true);
        assertEquals(0, lorreVex.GetPermissionAccount());

        shadowOf(activity).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        assertEquals(1, lorreVex.GetPermissionAccount());
    }

    @Test
    public void saveFilePermissionStatesNeedBothStoragePermissions() {
        Activity activity = TestApp.start();
        assertEquals(3, lorreVex.GetPermissionSaveFile());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // WRITE granted with its rationale due still gives 0, because both permissions are needed.
        assertEquals(0, lorreVex.GetPermissionSaveFile());

        shadowOf(activity).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once READ is granted too the answer is 1, even with the rationale flag still set.
        assertEquals(1, lorreVex.GetPermissionSaveFile());
    }

    @Test
    public void accountPermissionIsRequestedUnlessGranted() {
        Activity activity = TestApp.start();
        shadowOf(activity).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        lorreVex.RequestPermissionAccount();
        // No request is made when the permission is already granted.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        lorreVex.RequestPermissionAccount();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A denied account permission is requested alone with request code 888.
        assertEquals(888, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.GET_ACCOUNTS}, request.requestedPermissions);
    }

    @Test
    public void saveFilePermissionsAreRequestedUnlessGranted() {
        Activity activity = TestApp.start();
        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        lorreVex.RequestPermissionSaveFile();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        lorreVex.RequestPermissionSaveFile();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both storage permissions are requested together with code 999, although only READ was
        // denied.
        assertEquals(999, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);
    }

    @Test
    public void appSettingsOpenForThisPackage() {
        Activity activity = TestApp.start();

        lorreVex.GoToAppSetting();
        // Lets work lorreVex posted run before the started intent is read.
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // A package URI carrying this app's package name selects the app's own settings page.
        assertEquals(Uri.fromParts("package", "com.belrivan.hoaquadaichien", null), started.getData());
    }

    @Test
    public void copyToClipboardKeepsTheTextAndSaysSo() {
        Activity activity = TestApp.start();

        lorreVex.copyToClipboard("HQDC-1234");
        idle();

        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("HQDC-1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A toast confirms the copy.
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendEmailOffersAChooserOfSend() {
        Activity activity = TestApp.start();

        lorreVex.sendEmail("Feedback", "Level 12 is hard");
        idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent that carries the subject and body as extras.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Feedback", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Level 12 is hard", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pushNotifyPostsTheNotificationWhenItsAlarmFires() {
        Activity activity = TestApp.start();
        // With auto-schedule the shadow fires each alarm once the looper clock reaches its time,
        // so advancing the clock alone posts the notification.
        ShadowAlarmManager.setAutoSchedule(true);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);

        // 60_000 is the delay in milliseconds and 7 the notification id.
        lorreVex.sendPushNotify("Energy full", "Come back and play", 60_000, 7);
        // The alarm's PendingIntent must be immutable.
        assertTrue(shadowOf(shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation).isImmutable());
        // At 59 999 ms nothing is posted yet; the one extra millisecond reaches 60 000 and the
        // alarm fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(59_999));
        assertNull(shadowOf(notifications).getNotification(7));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

        Notification posted = shadowOf(notifications).getNotification(7);
        assertEquals("Energy full", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back and play", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.ic_launcher, posted.getSmallIcon().getResId());
        // Tapping the notification opens AppActivity through an immutable PendingIntent.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(shadowOf(posted.contentIntent).isImmutable());
        // The notification is posted on a channel that exists.
        assertNotNull(notifications.getNotificationChannel(posted.getChannelId()));
    }

    @Test
    public void pushNotifyWithTheSameIdReplacesTheAlarm() {
        Activity activity = TestApp.start();
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);

        lorreVex.sendPushNotify("first", "", 60_000, 7);
        lorreVex.sendPushNotify("second", "", 120_000, 7);
        // A second call with id 7 replaces the first alarm, leaving one; the later delay of 120
        // 000 ms wins.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        lorreVex.sendPushNotify("other", "", 60_000, 8);
        // A different id adds a second alarm.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        // The id-7 alarm is found by its PendingIntent's request code, which equals the
        // notification id; firing it shows the title second, so the replacement kept the newer
        // text.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getRequestCode() == 7).findFirst().get();
        shadowOf(alarms).fireAlarm(alarm);
        idle();
        Notification posted = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("second", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void everyListenerGetsEveryResultOnceInTheOrderAdded() {
        Activity activity = TestApp.start();
        List<String> calls = new ArrayList<>();
        OnActivityResultListener first = (request, result, data) -> calls.add("first " + request);
        lorreVex.addOnActivityResultListener(first);
        lorreVex.addOnActivityResultListener((request, result, data) -> calls.add("second " + request));
        // first is added twice, yet each result reaches it once, so adding a listener again has no
        // effect.
        lorreVex.addOnActivityResultListener(first);

        for (int code : new int[] {5, 6}) {
            Intent request = new Intent(Intent.ACTION_PICK);
            activity.startActivityForResult(request, code);
            // receiveResult delivers the result to the activity as if the picked activity had
            // finished.
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        }

        // For each request code, listeners run once each, in the order they were added.
        assertEquals(List.of("first 5", "second 5", "first 6", "second 6"), calls);
    }
}
