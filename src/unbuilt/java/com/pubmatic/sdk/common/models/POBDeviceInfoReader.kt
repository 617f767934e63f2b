/*
 * Reads on-demand snapshots of device and OS state, such as power, audio routing, display,
 * storage, memory, notification filter and keyboard languages, through one shared instance that
 * getInstance creates from the application context. The constructor looks up the system services,
 * the content resolver, the data-directory path, a StatFs for that path and a reusable MemoryInfo
 * once, through runSafely, so any lookup that throws leaves its field null. Each public read then
 * checks its field and falls back to a sentinel such as -1, -1.0, 0, an empty string or an empty
 * array, logging the exception at debug level. The two disk reads call restatStatFs first, so they
 * see current figures rather than those from construction time.
 */
package com.pubmatic.sdk.common.models

import android.Manifest
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.pubmatic.sdk.common.log.POBLog
import com.pubmatic.sdk.common.utility.POBUtils
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.JvmStatic

/**
 * Centralizes device/OS lookups.
 * Constructed once with an application context; instances are reused thereafter.
 */
class POBDeviceInfoReader private constructor(private val appContext: Context) {

    /**
     * The `as?` cast yields null if the service is missing or of another type; only
     * readScreenLayout uses this field.
     */
    private val windowManager: WindowManager? = runSafely("windowManager") {
        appContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    }

    private val activityManager: ActivityManager? = runSafely("activityManager") {
        appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    }

    private val audioManager: AudioManager? = runSafely("audioManager") {
        appContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    private val notificationManager: NotificationManager? = runSafely("notificationManager") {
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    }

    private val inputMethodManager: InputMethodManager? = runSafely("inputMethodManager") {
        appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    }

    private val contentResolver: ContentResolver? = runSafely("contentResolver") {
        appContext.contentResolver
    }

    /**
     * Falls back to an empty path when the lookup fails, which makes dataStatFs null and both disk
     * reads return -1.0.
     */
    private val dataDirectory: String = runSafely("Environment.getDataDirectory") {
        Environment.getDataDirectory().absolutePath
    } ?: ""

    /**
     * Built once and reused; the disk reads refresh it with restat before reading, because a
     * StatFs keeps the figures from its last stat.
     */
    private val dataStatFs: StatFs? = try {
        if (dataDirectory.isEmpty()) null else StatFs(dataDirectory)
    } catch (t: Exception) {
        POBLog.debug("POBDeviceInfoReader", "Unable to create StatFs for data partition. Reason: %s", t.message)
        null
    }

    /**
     * One MemoryInfo is shared across calls and refilled in place by getMemoryInfo in
     * readTotalMemoryBytes.
     */
    private val memoryInfo: ActivityManager.MemoryInfo? = runSafely("MemoryInfo") {
        ActivityManager.MemoryInfo()
    }

    /**
     * Returns the block's result, or null if it throws an Exception. Field initializers call it,
     * so it must not read instance fields that are declared later and are not yet set.
     */
    private fun <T> runSafely(component: String, block: () -> T): T? = try {
        block()
    } catch (t: Exception) {
        POBLog.debug("POBDeviceInfoReader", "Reader init failed (%s). Reason: %s", component, t.message)
        null
    }

    /** Airplane mode: 1 on / 0 off / -1 unknown. */
    fun readAirplaneNow(): Int {
        return try {
            // A null resolver makes `!!` throw, and the catch turns that into -1; a missing
            // setting reads as 0.
            Settings.Global.getInt(contentResolver!!, Settings.Global.AIRPLANE_MODE_ON, 0)
        } catch (t: Exception) {
            POBLog.debug("POBDeviceInfoReader", "Unable to read airplane mode. Reason: %s", t.message)
            -1
        }
    }

    /** Battery state: charging flag and level. -1 for unknown values. */
    fun readBatteryStateNow(): BatteryState {
        return try {
            val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // A null receiver only fetches the sticky battery broadcast and leaves nothing
            // registered. API 33 and later take the extra exported flag.
            val batteryStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(
                    null,
                    filter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                appContext.registerReceiver(null, filter)
            }

            if (batteryStatus == null) {
                BatteryState(-1, -1.0)
            } else {
                val plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
                // Any nonzero plug type (AC, USB or wireless) counts as charging.
                val isCharging = if (plugged != 0) 1 else 0

                val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // Guards against missing extras and division by zero. For example, level 57 with
                // scale 100 gives 0.57, and level 1 with scale 3 gives 0.333…, which rounds to
                // 0.33.
                if (scale <= 0 || level < 0) {
                    BatteryState(isCharging, -1.0)
                } else {
                    val ratio = level.toDouble() / scale.toDouble()
                    val batteryLevel = roundHalfUpTwoDecimals(ratio)
                    BatteryState(isCharging, batteryLevel)
                }
            }
        } catch (t: Exception) {
            POBLog.debug("POBDeviceInfoReader", "Unable to read battery state (charging / level). Reason: %s", t.message)
            BatteryState(-1, -1.0)
        }
    }

    /** Bluetooth audio output connected: 1 yes / 0 no / -1 unknown. */
    fun readBluetoothNow(): Int {
        return try {
            // A missing permission gives -1 (unknown) rather than 0, because the device list
            // cannot be trusted to be complete.
            if (!hasBluetoothPermissionForBluetoothApis()) -1
            else {
                val am = audioManager ?: return -1
                hasBluetoothAudioOutput(am)
            }
        } catch (t: Exception) {
            POBLog.debug("POBDeviceInfoReader", "Unable to read Bluetooth audio connection. Reason: %s", t.message)
            -1
        }
    }

    /** Dark UI mode: 1 dark / 0 otherwise / -1 unknown. */
    fun readDarkModeNow(): Int {
        val uiMode = try {
            appContext.resources.configuration.uiMode
        } catch (t: Exception) {
            POBLog.debug("POBDeviceInfoReader", "Unable to read dark mode. Reason: %s", t.message)
            // Returns from the function inside the try expression, so the mask below never runs on
            // failure.
            return -1
        }
        val mask = uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Both UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED map to 0.
        return when (mask) {
            Configuration.UI_MODE_NIGHT_YES -> 1
            else -> 0
        }
    }

    /** Disk space (MB) currently available to our app’s data partition. */
    fun readDiskSpaceMbNow(): Double {
        val fs = dataStatFs ?: return -1.0
        return try {
            // Uses decimal megabytes, so 2,345,678,901 available bytes gives 2345.678901, which
            // rounds to 2345.68.
            restatStatFs(); val availableBytes = fs.availableBytes.toDouble()
            val sizeInMB = availableBytes / (1000 * 1000)

            // The guard matters because roundHalfUpTwoDecimals would throw on NaN or infinity.
            if (!sizeInMB.isInfinite() && !sizeInMB.isNaN() && sizeInMB >= 0) roundHalfUpTwoDecimals(sizeInMB) else -1.0
        } catch (t: Exception) {
            POBLog.debug("POBDeviceInfoReader", "Unable to read disk space (available). Reason: %s", t.message)
            -1.0
        }
    }

    /** Device has any wired/USB headset connected: 1 yes / 0 no / -1 unknown. */
    fun readHeadsetNow(): Int {
        return try {
            val am = audioManager ?: return -1
            hasWiredOrUsbHeadset(am)
        } catch (t: Exception) {
            POBLog.debug("POBDeviceInfoReader", "Unable to read headset (wired/USB) state. Reason: %s", t.message)
            -1
        }
    }

    /** Ringer mute / silent mode: 1 muted/silent / 0 not / -1 unknown. */
    fun readRingMuteNow(): Int {
        return try {
            val am = audioManager ?: return -1
            val ringerMode = am.ringerMode
            // Vibrate mode counts as muted, as does a muted ring stream under any ringer mode.
            val ringerSilentOrVibrate =
                ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE
            val ringStreamMuted = am.isStreamMute(AudioManager.STREAM_RING)
            if (ringerSilentOrVibrate || ringStreamMuted) 1 else 0
        } catch (t: Exception) {
            POBLog.debug("POBDeviceInfoReader", "Unable to read ring mute state. Reason: %s", t.message)
            -1
        }
    }

    /** Current screen brightness as a ratio (0.00–1.00), or -1 on failure. */
    fun readScreenBrightnessNow(): Double {
        return try {
            val brightnessSetting = Settings.System.getInt(contentResolver!!, Settings.System.SCREEN_BRIGHTNESS, -1)
            if (brightnessSetting < 0) -1.0 else {
                // Divides by 255 and clamps, so a setting of 128 gives 0.50196…, which becomes
                // 0.50, and 300 becomes 1.00.
                val brightnessValue = brightnessSetting / 255.0
                roundHalfUpTwoDecimals(brightnessValue.coerceIn(0.0, 1.0))
            }
        } catch (t: Exception) {
            POBLog.debug("POBDeviceInfoReader", "Unable to read screen brightness. Reason: %s", t.message)
            -1.0
        }
    }

    /** Immutable holder for screen metrics. */
    class ScreenLayout(
        @JvmField val screenWidth: Int, @JvmField val screenHeight: Int, @JvmField val screenResolution: String?,
        @JvmField val ppi: Int
    )

    /** Snapshot of current screen layout and metrics. Fields are 0/null when unknown. */
    fun readScreenLayout(): ScreenLayout {
        var w = 0
        var h = 0
        var ppi = 0
        var resolution: String? = null

        val wm = windowManager
        if (wm != null) {
            try {
                // getRealMetrics reports the full display, including system-bar areas. The ppi
                // averages xdpi and ydpi and truncates, so 400.5 and 401.2 give 400.
                val dm = DisplayMetrics(); wm.defaultDisplay.getRealMetrics(dm)
                w = dm.widthPixels
                h = dm.heightPixels
                resolution = "${w}x$h"
                ppi = ((dm.xdpi + dm.ydpi) / 2.0f).toInt()
            } catch (t: Exception) {
                POBLog.debug("POBDeviceInfoReader", "Unable to fetch screen resolution. Reason: %s", t.message)
            }
        }

        /**
         * Falls back to the resources' display metrics when the window manager was null or failed.
         * Width and height then stay 0 and resolution stays null.
         */
        if (ppi <= 0) {
            val dm = appContext.resources.displayMetrics
            ppi = ((dm.xdpi + dm.ydpi) / 2.0f).toInt()
        }

        return ScreenLayout(w, h, resolution, ppi)
    }

    /** Secure Android ID, or an empty string when unavailable. */
    fun readSecureAndroidId(): String {
        return try {
            val resolver = contentResolver
            if (resolver != null) {
                // getString can return null, and the trailing elvis turns that into "".
                Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)
            } else null
        } catch (t: Exception) {
            POBLog.debug("POBDeviceInfoReader", "Unable to fetch Device ID. Reason: %s", t.message)
            null
        } ?: ""
    }

    /** Total disk space (MB) of the data partition. */
    fun readTotalDiskSpaceMb(): Double {
        val fs = dataStatFs ?: return -1.0
        return try {
            restatStatFs()
            val total = fs.totalBytes
            // Zero or negative totals are reported as -1.0. For example, 64,000,000,000 bytes
            // gives 64000.0.
            if (total > 0L) roundHalfUpTwoDecimals(total.toDouble() / (1000 * 1000)) else -1.0
        } catch (t: Exception) {
            POBLog.debug("POBDeviceInfoReader", "Unable to read total bytes via StatFs(data). Reason: %s", t.message)
            -1.0
        }
    }

    /** Total RAM in bytes, or -1 if unavailable. */
    fun readTotalMemoryBytes(): Long {
        return try {
            val am = activityManager ?: return -1L
            val mi = memoryInfo ?: return -1L
            // getMemoryInfo fills the shared mi in place, and totalMem is read from it right
            // after.
            am.getMemoryInfo(mi); val bytes: Long = mi.totalMem
            if (bytes > 0L) bytes else -1L
        } catch (t: Exception) {
            POBLog.debug("POBDeviceInfoReader", "Unable to read total RAM. Reason: %s", t.message)
            -1L
        }
    }

    /** Checks for Bluetooth permission required for Bluetooth APIs; returns true if allowed. */
    fun hasBluetoothPermissionForBluetoothApis(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            POBUtils.hasPermission(
                appContext,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            POBUtils.hasPermission(
                appContext,
                Manifest.permission.BLUETOOTH
            )
        }
    }

    /**
     * Returns 1 on the first A2DP, SCO or (on API 31 and later) BLE headset output. A
     * SecurityException gives -1, and other exceptions propagate to readBluetoothNow's catch.
     */
    private fun hasBluetoothAudioOutput(am: AudioManager): Int {
        return try {
            val devices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            for (d in devices) {
                val t = d.type

                // This brace-less `if` gates only the BLE check. The A2DP/SCO check below runs on
                // every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    if (t == AudioDeviceInfo.TYPE_BLE_HEADSET) {
                        return 1
                    }

                if (t == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || t == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    return 1
                }
            }
            0
        } catch (se: SecurityException) {
            -1
        }
    }

    /**
     * A generic USB output device counts as a headset here, as do wired headsets, wired headphones
     * and USB headsets; a SecurityException gives -1.
     */
    private fun hasWiredOrUsbHeadset(am: AudioManager): Int {
        return try {
            val devices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            for (d in devices) {
                val t = d.type
                if (t == AudioDeviceInfo.TYPE_USB_DEVICE) return 1
                if (t == AudioDeviceInfo.TYPE_WIRED_HEADSET || t == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || t == AudioDeviceInfo.TYPE_USB_HEADSET) return 1
            }
            0
        } catch (se: SecurityException) {
            -1
        }
    }

    /** Notification filter currently active: 1 active / 0 off / -1 unknown. */
    fun readDndNow(): Int {
        val filter = try {
            // A null manager returns -1 from the function directly, through the elvis inside the
            // try.
            val filter: Int = notificationManager?.currentInterruptionFilter ?: return -1
            filter
        } catch (t: Exception) {
            POBLog.debug("POBDeviceInfoReader", "Unable to read Do Not Disturb state. Reason: %s", t.message)
            return -1
        }
        // Only UNKNOWN and ALL (nothing filtered) map to 0. PRIORITY, ALARMS, NONE and any other
        // value count as an active filter.
        return when (filter) {
            NotificationManager.INTERRUPTION_FILTER_UNKNOWN,
            NotificationManager.INTERRUPTION_FILTER_ALL -> 0

            NotificationManager.INTERRUPTION_FILTER_PRIORITY, NotificationManager.INTERRUPTION_FILTER_ALARMS -> 1
            else -> 1
        }
    }

    /**
     * Gathers the language tags of every enabled subtype of every enabled input method. Passing
     * true includes implicitly selected subtypes. The LinkedHashSet drops duplicates and keeps
     * first-seen order, so two keyboards both offering "en-US" yield one entry. Returns an empty
     * array if the manager is null or any call throws.
     */
    fun collectEnabledKeyboardLanguageTags(): Array<String> {
        return try {
            val imm = inputMethodManager ?: return emptyArray()

            val tags = LinkedHashSet<String>()
            for (inputMethodInfo in imm.enabledInputMethodList) {
                for (inputMethodSubtype in imm.getEnabledInputMethodSubtypeList(inputMethodInfo, true)) {
                    val tag = inputMethodSubtype.languageTag

                    if (!tag.isNullOrEmpty()) {
                        tags.add(tag)
                    }
                }
            }
            return tags.toTypedArray()
        } catch (t: Exception) {
            POBLog.debug("POBDeviceInfoReader", "Unable to read keyboard input languages. Reason: %s", t.message)
            emptyArray()
        }
    }

    /**
     * A failed restat is logged and swallowed, so callers go on to read the previous stats instead
     * of failing.
     */
    private fun restatStatFs() {
        dataStatFs?.let {
            try {
                it.restat(dataDirectory)
            } catch (t: Exception) {
                POBLog.debug("POBDeviceInfoReader", "StatFs.restat failed. Reason: %s", t.message)
            }
        }
    }

    /** Rounds the given [value] to 2 decimal places using the ROUND_HALF_UP mode. */
    fun roundHalfUpTwoDecimals(value: Double): Double {
        // BigDecimal.valueOf works from the double's decimal string, so 2.675 rounds to 2.68
        // rather than the 2.67 that binary-scaled rounding gives. NaN or infinity makes valueOf
        // throw.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * charging is 1, 0 or -1; batteryLevel is a 0.00–1.00 ratio, or -1.0 when unknown.
     */
    class BatteryState(@JvmField val charging: Int, @JvmField val batteryLevel: Double)

    companion object {
        /**
         * Holds the reader from the first getInstance call; later calls reuse it whatever context
         * they pass.
         */
        private var instance: POBDeviceInfoReader? = null

        /** Returns a reusable instance bound to an application context. */
        @JvmStatic
        fun getInstance(context: Context): POBDeviceInfoReader {
            // Binds to the application context, so the cached reader never keeps an Activity
            // alive.
            return instance ?: POBDeviceInfoReader(context.applicationContext).also { instance = it }
        }
    }
}
