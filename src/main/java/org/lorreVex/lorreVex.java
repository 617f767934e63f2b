/*
 * A static bridge that the game's Cocos2d-x activity calls for ads, in-app purchases, scheduled
 * notifications, runtime permissions and device details. init stores the activity in a shared
 * static field that most methods read. It then builds the vmgApplovin wrapper by reflection,
 * starts ads, and sets up vmgIAP, so init has to run before the other calls. Each ad show call
 * first asks vmgRemoteConfig, then forwards to m_applovin only when the wrapper exists and reports
 * a loaded ad. Activity results go out to every registered listener, including the IAP object, and
 * notifications go out as exact alarms that fire a broadcast to vmgNotifycationPublisher.
 */
package org.lorreVex;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager.OnActivityResultListener;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belrivan.hoaquadaichien.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.lorreVex.iap.vmgIAP;

/**
 * All state is static, so one activity is served at a time; a later init call replaces sActivity
 * for every caller and rebuilds the ad wrapper and the IAP object.
 */
public class lorreVex {
    /**
     * Passed as the tag to logAlways, which writes it in brackets inside a message logged under
     * LOG_TAG.
     */
    private static String TAG = "KAI_LT";
    public static vmgAdjust m_adjust;

    public static vmgAppflyer m_appflyer;
    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set only by init. Most methods below dereference it with no null check, so they throw if
     * called before init.
     */
    private static Activity sActivity;

    /**
     * Insertion order decides the order in which onActivityResult calls the listeners, and adding
     * the same listener twice keeps one entry.
     */
    private static Set<OnActivityResultListener> onActivityResultListeners = new LinkedHashSet<>();

    private static vmgFramework m_googleAnalytics = null;

    private static vmgFramework m_admob = null;
    private static vmgFramework m_ironsrc = null;
    private static vmgFramework m_applovin = null;


    /**
     * Null until _initIAP runs. RestorePurchases checks for that, while purchaseItem and the price
     * getters assume init has already run.
     */
    private static vmgIAP m_IAP;

    private static vmgFirebaseMessaging m_firebaseMsg;

    public static final String LOG_TAG = "VMGADS";
    public static final boolean VERBOSE_LOG = false;
    public static GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    private static final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    public static Activity getsActivity() {
        return sActivity;
    }

    // Cached per-install stable identifier, kept in the SDK's own
    // SharedPreferences file.
    private static final String UID_PREFS = "vmg_sdk";
    private static final String UID_KEY = "vmg_stable_uid";
    /**
     * Caches the result of the first call; the synchronized getter is the only code that reads or
     * writes it.
     */
    private static String sStableUserId = null;

    /**
     * Get (or mint) a stable, per-install user identifier.
     *
     * Returns a random UUID stored in SharedPreferences; an empty string if
     * no activity is available or reading the preferences fails.
     */
    public static synchronized String getStableUserId() {
        // After the first call, whether it worked or not, later calls return the cached value
        // without touching SharedPreferences.
        if (sStableUserId != null) {
            return sStableUserId;
        }
        // The field is set before the lookup, so a call made before init caches this value and
        // later calls in the same process return it without retrying.
        sStableUserId = "";  // sentinel: "already tried to mint this session"
        try {
            Context ctx = sActivity != null ? sActivity.getApplicationContext() : null;
            if (ctx == null) {
                return sStableUserId;
            }
            SharedPreferences prefs = ctx.getSharedPreferences(UID_PREFS, Context.MODE_PRIVATE);
            String existing = prefs.getString(UID_KEY, null);
            // A stored null and a stored zero-length value both lead to minting a new random UUID.
            if (existing == null || existing.length() == 0) {
                String fresh = UUID.randomUUID().toString();
                // apply writes in the background, but the field is set right away, so this process
                // returns the same id even before the write reaches disk.
                prefs.edit().putString(UID_KEY, fresh).apply();
                logAlways(TAG, "minted stable user id " + fresh);
                sStableUserId = fresh;
            } else {
                sStableUserId = existing;
            }
        } catch (Throwable t) {
            // Any Throwable is logged and swallowed, and the method returns whatever sStableUserId
            // held at that point.
            Log.w("VMGADS", "[lorreVex] getStableUserId failed: " + t);
        }
        return sStableUserId;
    }

    /**
     * Runs in a fixed order: wrapper construction, then ad start, then IAP. _InitAds needs the
     * wrapper that InitFrameworks creates.
     */
    public static void init(Activity activity) {
        sActivity = activity;
        // If either step throws, the exception is logged and IAP setup below still runs, so
        // purchases can work even when ads do not.
        try{
        InitFrameworks();
        _InitAds();
        }
        catch (Exception e) {
            logAlways(TAG, "ads init failed - no ads this session: " + e);
        }

        _initIAP();
    }

    public static void initOthersAfterConsent() {
        // Reads sActivity, so it must run after init. Each call builds a new vmgAppflyer and
        // replaces the previous one.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(sActivity);
        m_appflyer = new vmgAppflyer();
        m_appflyer.init(sActivity);
    }

    private static void InitFrameworks() throws ClassNotFoundException
    {

        Constructor<?> ctor;
        try {
            // Loaded by name so this class compiles without a direct reference to vmgApplovin;
            // ClassNotFoundException is not caught here and propagates to init, where it is
            // logged.
            Class<?> vmgAdNetworkClass = Class.forName("org.lorreVex.vmgApplovin");
            ctor = vmgAdNetworkClass.getConstructor();
            // On any failure m_applovin stays null; the lifecycle methods and the ad calls below
            // check for that.
            m_applovin = (vmgFramework) ctor.newInstance();
            m_applovin.SetActivity(sActivity);
            // A new wrapper (a new activity after the first was destroyed) has no ads yet, so
            // _InitAds runs again for it.
            sAdsInitStarted.set(false);
        }  catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }
    /**
     * The lifecycle forwards do nothing until InitFrameworks has built the wrapper.
     */
    public static void onResume() {
        if (m_applovin != null) {
            m_applovin.onResume();
        }
    }

    public static void onPause() {
        if (m_applovin != null) {
            m_applovin.onPause();
        }
    }

    public static void onDestroy() {
        if (m_applovin != null) {
            m_applovin.onDestroy();
        }
    }

    public static void onMoveToForeground() {
        if (m_applovin != null) {
            m_applovin.onMoveToForeground();
        }
    }

    public static void showAppOpenAdIfAvailable(Activity activity) {
        // Remote config is checked first; the show is counted only when an app-open ad was there
        // to show.
        if (!vmgRemoteConfig.canShowAppOpen()) {
            logCallbackName("VMGRC", "appOpen blocked by remote config - " + vmgRemoteConfig.dump());
            return;
        }

        if (m_applovin != null && m_applovin.showAppOpenAdIfAvailable(activity)) {
            vmgRemoteConfig.noteAppOpenShown();
        }
    }

    public static boolean isShowingAd() {
        boolean showingAd = false;

        // With no wrapper this reports false, so callers treat a missing ad network as no ad on
        // screen.
        if (m_applovin != null) {
            showingAd = m_applovin.isShowingAd();
        }

        logCallbackName(TAG, "isApplovinShowingAd " + showingAd);
        return showingAd;
    }

    /**
     * The set only ever grows, so a listener stays registered for the life of the process.
     */
    public static void addOnActivityResultListener(OnActivityResultListener listener) {
        onActivityResultListeners.add(listener);
    }

    /**
     * Returns the live set rather than a copy, so a caller that changes it changes which listeners
     * onActivityResult reaches.
     */
    public static Set<OnActivityResultListener> getOnActivityResultListeners() {
        return onActivityResultListeners;
    }

    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        System.out.println("Onactivity Result");
        // Every listener receives every result whatever the requestCode, so each listener has to
        // filter for its own codes.
        for (OnActivityResultListener listener : onActivityResultListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static void _initIAP() {
        m_IAP = new vmgIAP();
        // The second argument is an encoded key passed through unchanged. The third argument lists
        // product ids separated by semicolons.
        m_IAP.initIAP(
                sActivity,
               "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjYko/F4QwMgK9kaMcCWD8YgH7scNFjXtE5GuG78SAVFhD2crliHZNc+o/cNXwpdO498sqgnpRy47pLDnt54/8P0TzGZ0SvdHgE3qpJ993YiLXtHjBPgf4/iWxARfHTJQ+/Th05ifs0QkGzbPhaB03O71SGtOCL64pxQaB3BWuEiEPo8r/P0HCsaTUXj9POYdsluE62vLsubdKREZ24GH0lC9upsq1SR3EWJKUwnKAB5xEMFlxX/Sz3neCzpBKkGHlDy/xjXaslYUKHk3HjHjv8LpzX+8h8zO35gY/p54gNC2DqfmrE+tK9+TE17WhXl+tDbWS0ZFQGJ4pBH0yaFYEQIDAQAB",
                "hqdc_coin_pack_0;hqdc_coin_pack_1;hqdc_coin_pack_2;hqdc_coin_pack_3;hqdc_coin_pack_4;hqdc_coin_pack_5;hqdc_remove_ads"
        );

        // Registering m_IAP lets onActivityResult reach it. Each init call adds a new vmgIAP, and
        // earlier instances stay in the set.
        onActivityResultListeners.add(m_IAP);
    }

    /**
     * Throws NullPointerException if called before init has created m_IAP.
     */
    public static void purchaseItem(String aItemID, String aDevPayload) {
        m_IAP.purchaseItem(aItemID, aDevPayload);
    }

    public static String getPriceItem(String aItemID) {
        return m_IAP.getPriceItem(aItemID);
    }

    public static String getPriceCurrentCode(String aItemID) {
        return m_IAP.getPriceCurrentCode(aItemID);
    }


    /**
     * Returns a constant without any lookup, whatever the arguments.
     */
    public static String getGlobalPrefs(String aGroup, String aKey, String aDefault) {
        return "";
    }

    public static String getPhoneIMEI() {
        return "";
    }

    public static String getListApplicationName()
    {
        return "";
    }

    public static String getListEmail()
    {
        return "";
    }

    public static boolean IsRooted()
    {
        // The cast needs sActivity to be a Cocos2dxActivity; any other activity throws
        // ClassCastException.
        return ((Cocos2dxActivity) sActivity).isDeviceRooted();
    }

    public static String GetListActiveApp()
    {
        return ((Cocos2dxActivity) sActivity).getListActiveApp();
    }

    public static void GetImageUpload(String aPath)
    {
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive. For example, manufacturer "Acme" with model "X1" gives
        // "Acme X1", while a model that is already "Acme X1" is kept as is.
        if (!model.startsWith(manufacturer)) {
            model = manufacturer + " " + model;
        }

        // When an emulator is detected, "-EMU" is appended, so the example above becomes "Acme
        // X1-EMU".
        if (IsBlueStack())
        {
            System.out.println("Devx is blue stack");
            model = model + "-EMU";
        }

        System.out.println("Devx : "+model);
        return model;
    }

    public static boolean IsBlueStack() {
        // Checks run in order and the first hit returns true. Each check has its own catch, so an
        // exception only skips that check and moves on to the next.
        try {
            if (new File("/data/Bluestacks.prop").exists())
                return true;
        } catch (Throwable e) {
            System.out.println("Devx error :"+e.getMessage());
        }
        try {
            // The build fields are joined and lower-cased, and a keyword matches anywhere in the
            // joined string. For example, a product name that contains "sdk" is enough to return
            // true.
            String buildDetails = (Build.FINGERPRINT + Build.DEVICE + Build.MODEL + Build.BRAND + Build.PRODUCT + Build.MANUFACTURER + Build.HARDWARE).toLowerCase();
            if (buildDetails.contains("generic") || buildDetails.contains("unknown") || buildDetails.contains("emulator")
                    || buildDetails.contains("sdk") || buildDetails.contains("genymotion") || buildDetails.contains("x86") || buildDetails.contains("goldfish") || buildDetails.contains("test-keys"))
                return true;
        } catch (Throwable e) {
            System.out.println("Devx error :"+e.getMessage());
        }
        try {
            // If sActivity is null or the service is missing, the NullPointerException is caught
            // and only this check is skipped.
            TelephonyManager tm = (TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm.getNetworkOperatorName();
            operator = operator.toLowerCase();
            System.out.println("Devx telephony:"+operator);
            if (operator.equals("android"))
                return true;

        } catch (Throwable e) {
            System.out.println("Devx error :"+e.getMessage());
        }
        try {
            if (new File("/init.goldfish.rc").exists())
                return true;
        } catch (Throwable e) {
            System.out.println("Devx error :"+e.getMessage());
        }
        return false;
    }

    //1 : ok, 0 : chưa cấp quyền, 3: chưa xin bao giờ
    public static int GetPermissionAccount()
    {
        System.out.println("GetPermissionAccount0");
        if (ContextCompat.checkSelfPermission(sActivity, Manifest.permission.GET_ACCOUNTS)
                == PackageManager.PERMISSION_GRANTED) {
            return 1;
        }
        else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                sActivity, Manifest.permission.GET_ACCOUNTS)) {
            return 3;

        }
        else {
            // Reached only when the rationale call returned true, which means after an earlier
            // denial; this recheck then yields 1 or 0.
            if (ContextCompat.checkSelfPermission(sActivity,
                    Manifest.permission.GET_ACCOUNTS)
                    == PackageManager.PERMISSION_GRANTED)
                return 1;
            else
            return 0;
        }
    }
    /**
     * Same three-way result as GetPermissionAccount, but 1 needs both write and read granted, and
     * the rationale is checked only for the write permission.
     */
    public static int GetPermissionSaveFile()
    {
        System.out.println("GetPermissionSaveFile0");
        if (ContextCompat.checkSelfPermission(sActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(sActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
        ) {
            return 1;
        }
        else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                sActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            System.out.println("GetPermissionSaveFile1");
            return 3;

        }
        else {
            if (ContextCompat.checkSelfPermission(sActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(sActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED
            )
                return 1;
            else
                return 0;
        }
    }
    public static void RequestPermissionAccount()
    {
        // May call GetPermissionAccount twice. It requests only when the permission is not
        // granted, and request code 888 marks the result.
        if (GetPermissionAccount() == 0 || GetPermissionAccount() == 3)
        ActivityCompat.requestPermissions(sActivity, new String[]{ Manifest.permission.GET_ACCOUNTS },888);
    }
    public static void RequestPermissionSaveFile()
    {
        // Both getters are called here only to build the log line; they only read permission
        // state.
        System.out.println("DEVY - RequestPermissionSaveFile " + GetPermissionSaveFile() + "|" + GetPermissionAccount() );

        int perm = GetPermissionSaveFile();
        if (perm == 0 || perm==3) {
            List<String> requestPermissions = new ArrayList<>();
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                // Request code 999 marks this request. Android delivers the result to the
                // activity's onRequestPermissionsResult, not to the onActivityResult listeners
                // here.
                ActivityCompat.requestPermissions(sActivity,
                        requestPermissions.toArray(new String[requestPermissions.size()]),
                        999);
        }
    }



    public static void GoToAppSetting()
    {

        // Posted to the UI thread so game-thread callers can use it; it opens the system details
        // screen for this app's own package.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Intent mIntent = new Intent();
                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", sActivity.getPackageName(), null);
                mIntent.setData(uri);
                sActivity.startActivity(mIntent);
            }
        });




    }
    public static String GetMemoryInfo()
    {
        Runtime runtime = Runtime.getRuntime();
        // 1048576 is 1024 times 1024 bytes, and integer division truncates, so 120.9 MB in use
        // reports as 120.
        long usedMemInMB=(runtime.totalMemory() - runtime.freeMemory()) / 1048576L;
        long maxHeapSizeInMB=runtime.maxMemory() / 1048576L;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) sActivity.getSystemService(Activity.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMem= mi.availMem / 1048576L;

        // Gives used heap, maximum heap and available device memory in MB, for example
        // "120/512/1800".
        return ""+usedMemInMB+"/"+maxHeapSizeInMB+"/"+availableMem;

    }
    public static void copyToClipboard(final String copyText){
        // The clipboard and the toast must be used on the UI thread, so the work is posted there.
        // The toast sits at the bottom centre, offset 50 pixels on each axis.
        getsActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) getsActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Copied to clipboard", copyText);
                clipboard.setPrimaryClip(clipData);
                Toast toast = Toast.makeText(getsActivity(), "Copied to clipboard", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 50, 50);
                toast.show();
            }
        });
    }

    public static void sendEmail(final String subject,final String content){
        getsActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent Email = new Intent(android.content.Intent.ACTION_SEND);
                Email.setType("text/plain");
                // An empty recipient array leaves the address for the user to fill in the
                // chooser's mail app.
                Email.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[] {});
                Email.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        subject);
                Email.putExtra(android.content.Intent.EXTRA_TEXT, content);
                getsActivity().startActivity(Intent.createChooser(Email,"Send"));
            }
        });
    }

    /**
     * Extra keys under which scheduleNotification puts the id and the Notification into the
     * broadcast intent.
     */
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";
    /**
     * Channel id that getNotification registers and assigns on Android 8 and later.
     */
    public static String NOTIFICATION_CHANNEL_ID = "notification-channel";

    public static void sendPushNotify(String textInfo, String detailInfo, int delay,int notiId) {
        Notification notification = getNotification(textInfo,detailInfo);
        scheduleNotification(notification,delay,notiId);
    }

    /**
     * The delay is in milliseconds on the elapsedRealtime clock, which keeps counting in deep
     * sleep, so 60000 fires one minute from now. notiId is also the PendingIntent request code, so
     * rescheduling an id replaces its pending alarm and FLAG_UPDATE_CURRENT swaps in the new
     * Notification.
     */
    public static void scheduleNotification (Notification notification, int delay, int notiId) {
        Intent notificationIntent = new Intent(sActivity, vmgNotifycationPublisher.class);
        notificationIntent.putExtra(NOTIFICATION_ID, notiId);
        notificationIntent.putExtra(NOTIFICATION, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(sActivity, notiId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long futureInMillis = SystemClock.elapsedRealtime() + delay;
        AlarmManager alarmManager = (AlarmManager) sActivity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,futureInMillis,pendingIntent);

    }

    public static Notification getNotification (String title, String description) {
        Notification.Builder builder = new Notification.Builder(sActivity);
        // Android 8 and later drop a notification that names no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) sActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists with the same id has no effect, so running
            // this on every call is harmless.
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }
        builder.setContentTitle(title);
        builder.setContentText(description);
        builder.setSmallIcon(R.mipmap.ic_launcher);

        Intent intent = new Intent(sActivity, AppActivity.class);
        // Request code 0 is the same for every notification, so all of them share one
        // PendingIntent that opens AppActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(sActivity, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);
        return builder.build();
    }

    public static void onActivityStarted(Activity activity) {
    }

    /**
     * The body is empty, so the message is dropped, but callers still build their strings,
     * including vmgRemoteConfig.dump(), before the call.
     */
    public static void logCallbackName(String tag, String message, Object... values) {
    }

    // Always-on warning-level log under LOG_TAG.
    public static void logAlways(String tag, String message) {
        Log.w(LOG_TAG, "[" + tag + "] " + message);
    }

    /**
     * Index 4 skips the stack-walking frames and this method's own frame; with fewer than five
     * frames the result is empty.
     */
    private static String getMethodName() {
        final StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements.length >= 5) {
            return stackTraceElements[4].getMethodName();
        }

        return "";
    }

    /**
     * Shared with InitFrameworks, which clears it for a new wrapper. getAndSet checks and claims
     * the flag in one atomic step, so two threads cannot both pass.
     */
    private static final AtomicBoolean sAdsInitStarted = new AtomicBoolean(false);

    public static void _InitAds() {
        // Guard against initialising the ads more than once.
        if (sAdsInitStarted.getAndSet(true)) {
            logCallbackName(TAG, "_InitAds ignored - ads already initialising (duplicate caller)");
            return;
        }

        // If InitFrameworks didn't construct vmgApplovin, don't NPE; reset
        // the guard so a later call can retry.
        if (m_applovin == null) {
            logAlways(TAG, "_InitAds: m_applovin is null (InitFrameworks failed) - no ads this session");
            sAdsInitStarted.set(false);
            return;
        }

        logCallbackName(TAG, "_InitAds init Applovin");
        // The guard stays set after this call, so later _InitAds calls return early until
        // InitFrameworks builds a new wrapper.
        m_applovin.InitAd();
    }

    public static void InitAd(String bannerID, String interID, String rewardID, String nativeID, String appOpenID) {
        // The arguments are ignored.
        _InitAds();
    }

    public static void ShowBanner() {
        // Both remote config and a loaded banner are required. Otherwise the call does nothing and
        // starts no load.
        if (!vmgRemoteConfig.canShowBanner()) {
            logCallbackName("VMGRC", "ShowBanner blocked by remote config - " + vmgRemoteConfig.dump());
            return;
        }
        if (m_applovin != null && m_applovin.IsBannerLoaded()) {
            m_applovin.ShowBanner();
        }
    }

    public static void HideBanner() {
        // Hiding skips the remote config check, so a banner shown earlier can still be hidden
        // after the config changes.
        if (m_applovin != null) m_applovin.HideBanner();
    }

    public static void ShowInter() {
        if (!vmgRemoteConfig.canShowInterstitial()) {
            logCallbackName("VMGRC", "ShowInter blocked by remote config - " + vmgRemoteConfig.dump());
            return;
        }
        if (m_applovin != null && m_applovin.IsInterLoaded()) {
            m_applovin.ShowInter();
            // Counted only when an interstitial was actually loaded and shown, like the app-open
            // count above.
            vmgRemoteConfig.noteInterstitialShown();
        }
    }

    public static void ShowReward() {
        if (!vmgRemoteConfig.canShowRewarded()) {
            logCallbackName("VMGRC", "ShowReward blocked by remote config - " + vmgRemoteConfig.dump());
            return;
        }
        if (m_applovin != null && m_applovin.IsRewardLoaded()) {
            // Unlike interstitial and app-open, a rewarded show is not reported back to
            // vmgRemoteConfig.
            m_applovin.ShowReward();
        }
    }

    public static boolean IsInterLoaded() {
        // No remote config check here, unlike IsRewardLoaded, so LoadInter skips loading only when
        // an interstitial is actually loaded.
        return m_applovin != null && m_applovin.IsInterLoaded();
    }

    /**
     * Passes the current level on to vmgRemoteConfig for ad gating.
     */
    public static void SetAdGateLevel(int aLv){
        // Only forwards the level; how the level affects gating is decided inside vmgRemoteConfig.
        vmgRemoteConfig.setLevel(aLv);
    }

    public static boolean IsAdsRemoved() {
        return vmgRemoteConfig.isAdsRemoved();
    }

    public static void ShowOfferwall() {
    }

    public static void HideOfferwall() {
    }

    public static void RestorePurchases() {
        if (m_IAP != null) {
            // Does nothing before init has created m_IAP.
            m_IAP.restoreRemoveAds();
        }
    }


    public static boolean IsRewardLoaded() {
        // With rewarded ads blocked this returns false even if an ad is loaded. For example, if
        // canShowRewarded is false, LoadReward still calls LoadRewarded.
        if (!vmgRemoteConfig.canShowRewarded()) {
            return false;
        }
        return m_applovin != null && m_applovin.IsRewardLoaded();
    }

    public static boolean IsOfferwallLoaded() {
        return false;
    }

    public static boolean IsAdMobNativeLoaded() {
        if (!vmgRemoteConfig.canShowNative()) {
            return false;
        }
        // Same gating as IsRewardLoaded: native ads blocked by remote config read as not loaded.
        return m_applovin != null && m_applovin.IsAdMobNativeLoaded();
    }

    public static void LoadReward() {
        if (!IsRewardLoaded() && m_applovin != null) {
            m_applovin.LoadRewarded();
        }
    }

    public static void LoadInter() {
        if (!IsInterLoaded() && m_applovin != null) {
            m_applovin.LoadInter();
        }
    }

    public static void ShowAdMobNative() {
        if (!vmgRemoteConfig.canShowNative()) {
            logCallbackName("VMGRC", "ShowAdMobNative blocked by remote config - " + vmgRemoteConfig.dump());
            return;
        }
        // Unlike the banner, interstitial and rewarded calls, this does not check that a native ad
        // is loaded before forwarding.
        if (m_applovin != null) m_applovin.ShowAdMobNative();
    }

    public static void HideAdMobNative() {
        if (m_applovin != null) m_applovin.HideAdMobNative();
    }

    public static void LoadAdMobNative() {
        // Loading skips the remote config check, so native ads can load even when showing them is
        // blocked.
        if (m_applovin != null) m_applovin.LoadNativeAds();
    }

    /**
     * Implemented in native code; calling it before that library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void nativePurgeCachedData();

    /**
     * Has no effect; IAP setup runs through _initIAP with its own fixed arguments.
     */
    public static void initIAP(String tokenKey, String strJSONItemListProduct) {
    }

}
