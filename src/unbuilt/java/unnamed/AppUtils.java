/*
 * Static helpers for an Android app, in four groups: color math, string and color parsing,
 * conversion between org.json values and Java collections, and thin wrappers or device queries
 * over platform services such as notifications, menus, receivers, audio focus, connectivity,
 * displays, input methods and settings. The color path runs from getRedChannel, getGreenChannel
 * and getBlueChannel through normalizeChannel to 0..1 floats, then ColorMath.lerp in blendColors,
 * and back to a packed int in makeColor. Shared state is the static audioManager cache, filled by
 * getAudioManager, and the ValueConverter fields read by asBoolean, asFloat and asLong. Many of
 * the device queries catch exceptions and return null or an empty result instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.RemoteInput;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.hardware.display.DisplayManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.explorestack.protobuf.adcom.ConnectionType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AppUtils {
    /**
     * Cache for getAudioManager; the off-main-thread path reads it back after the executor task
     * finishes and null-checks it, so that task must leave a value here.
     */
    public static AudioManager audioManager;
    /**
     * Converters tagged by a byte; asBoolean uses tag 0, asFloat uses tag 2 and asLong uses tag 4,
     * each calling convert with a null second argument.
     */
    public static final ValueConverter boolConverter = new ValueConverter((byte)0);
    public static final ValueConverter doubleConverter = new ValueConverter((byte)3);
    public static final ValueConverter longConverter = new ValueConverter((byte)4);
    public static final ValueConverter floatConverter = new ValueConverter((byte)2);
    public static final ValueConverter stringConverter = new ValueConverter((byte)1);

    public static CharSequence getSettingsText(final Notification notification0) {
        return notification0.getSettingsText();
    }

    /**
     * Hashes only the first signing signature with the named MessageDigest algorithm and
     * hex-encodes it; returns null when no signature is present or anything fails, including an
     * unknown algorithm, after logging the error.
     */
    public static String getSigningHash(final Context context0, final String algorithm) {
        try {
            // Flag 0x40 is PackageManager.GET_SIGNATURES, without which the signatures array is
            // not filled in.
            Signature[] arr_signature = context0.getPackageManager().getPackageInfo(context0.getPackageName(), 0x40).signatures;
            if(arr_signature.length == 0) {
                return null;
            }
            return ContextUtils.toHexString(MessageDigest.getInstance(algorithm).digest(arr_signature[0].toByteArray()));
        }
        catch(Throwable throwable0) {
            ErrorLogger.log(throwable0);
            return null;
        }
    }

    public static String getShortcutId(final Notification notification0) {
        return notification0.getShortcutId();
    }

    /**
     * "phone" is the telephony service name; returns null when the service is absent, is some
     * other type, or the lookup throws.
     */
    public static final TelephonyManager getTelephonyManager(Context context0) {
        try {
            Object object0 = context0.getSystemService("phone");
            if(!(object0 instanceof TelephonyManager)) {
                object0 = null;
            }
            return (TelephonyManager)object0;
        }
        catch(Throwable unused_ex) {
            return null;
        }
    }

    public static long getTimeoutAfter(final Notification notification0) {
        return notification0.getTimeoutAfter();
    }

    public static WebViewClient getWebViewClient(final WebView webView0) {
        return webView0.getWebViewClient();
    }

    /**
     * The green channel becomes a 0..1 float on a 1/100 grid; see normalizeChannel for the steps.
     */
    public static final float getGreenChannel(int v) {
        return AppUtils.normalizeChannel(Color.green(v), 255.0f, 100.0f);
    }

    /**
     * The HARDWARE config exists only from API 26, so older devices always get false here.
     */
    public static final boolean isHardwareConfig(Bitmap.Config bitmap$Config0) {
        return Build.VERSION.SDK_INT >= 26 && bitmap$Config0 == Bitmap.Config.HARDWARE;
    }

    public static final boolean isHttpUrl(String s) {
        // Null input throws here before any prefix test.
        s.getClass();
        return kotlin.text.c.r(s, "http://", false) || kotlin.text.c.r(s, "https://", false);
    }

    /**
     * Each RGB channel is interpolated at fraction between fromColor and toColor. Alpha is interpolated only
     * when blendAlpha is true; otherwise makeColor gets null and the result is fully opaque.
     */
    public static int blendColors(boolean blendAlpha, int fromColor, float fraction, int toColor) {
        // Channels are normalized to 0..1 before interpolation; e.g. red 0 to red 255 at fraction
        // 0.5 lerps 0.0 and 1.0 to 0.5, which makeColor then packs.
        float fromRed = AppUtils.getRedChannel(fromColor);
        float toRed = AppUtils.getRedChannel(toColor);
        float fromGreen = AppUtils.getGreenChannel(fromColor);
        float toGreen = AppUtils.getGreenChannel(toColor);
        float fromBlue = AppUtils.getBlueChannel(fromColor);
        float toBlue = AppUtils.getBlueChannel(toColor);
        Float alpha = blendAlpha ? Float.valueOf(ColorMath.lerp(ColorMath.getAlpha(fromColor), ColorMath.getAlpha(toColor), fraction)) : null;
        return AppUtils.makeColor(ColorMath.lerp(fromRed, toRed, fraction), ColorMath.lerp(fromGreen, toGreen, fraction), ColorMath.lerp(fromBlue, toBlue, fraction), alpha);
    }

    /**
     * REPLACE_EXISTING overwrites any file at the destination; only IOException becomes false, so
     * other runtime exceptions from Files.move still propagate.
     */
    public static boolean moveFile(File file0, File file1) {
        try {
            Files.move(file0.toPath(), file1.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        }
        catch(IOException unused_ex) {
            return false;
        }
    }

    /**
     * Null or empty input returns null without calling parseColor, and any parse failure also
     * yields null rather than an exception.
     */
    public static final Integer parseColorOrNull(String s) {
        if(s != null && s.length() != 0) {
            try {
                return Color.parseColor(s);
            }
            catch(Throwable unused_ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * Accepts the same forms as parseColorOrNull, but a nine-character string starting with '#'
     * (char 35) is read as alpha-last and reordered; e.g. "#11223344" becomes "#44112233". Other
     * lengths such as "#RRGGBB" pass through unchanged.
     */
    public static final Integer parseArgbColor(String s) {
        if(s != null && s.length() != 0) {
            try {
                // "#RRGGBBAA" is turned into Android's "#AARRGGBB"
                String s1 = s.charAt(0) == 35 && s.length() == 9 ? "#" + s.substring(7, 9) + s.substring(1, 7) : s;
                return Color.parseColor(s1);
            }
            catch(Throwable unused_ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * Walks the sparse array by key; for a text value it checks whether the filler's value store
     * has an entry under the same key, and on the first hit calls
     * AutofillResultHandler.notifyFilled and returns at once, so later entries are not visited.
     */
    public static final void applyAutofillValues(AutofillFiller autofillFiller0, SparseArray sparseArray0) {
        autofillFiller0.getClass();
        sparseArray0.getClass();
        for(int v = 0; v < sparseArray0.size(); ++v) {
            int v1 = sparseArray0.keyAt(v);
            AutofillValue autofillValue0 = (AutofillValue)sparseArray0.get(v1);
            autofillValue0.getClass();
            // Text values without a matching store entry are passed over; date, list and toggle
            // values throw NotImplementedFailure, and other value kinds are ignored.
            if(AutofillValueTypes.INSTANCE.isText(autofillValue0)) {
                AutofillValueStore autofillValueStore0 = autofillFiller0.valueStore;
                String s = AutofillValueTypes.INSTANCE.getTextValue(autofillValue0).toString();
                s.getClass();
                if(autofillValueStore0.entries.get(v1) != null) {
                    AutofillResultHandler.notifyFilled();
                    return;
                }
            }
            else if(AutofillValueTypes.INSTANCE.isDate(autofillValue0)) {
                throw new NotImplementedFailure("An operation is not implemented: b/138604541: Add onFill() callback for date");
            }
            else if(AutofillValueTypes.INSTANCE.isList(autofillValue0)) {
                throw new NotImplementedFailure("An operation is not implemented: b/138604541: Add onFill() callback for list");
            }
            else if(AutofillValueTypes.INSTANCE.isToggle(autofillValue0)) {
                throw new NotImplementedFailure("An operation is not implemented: b/138604541:  Add onFill() callback for toggle");
            }
        }
    }

    /**
     * The red channel becomes a 0..1 float on a 1/100 grid via normalizeChannel.
     */
    public static final float getRedChannel(int v) {
        return AppUtils.normalizeChannel(Color.red(v), 255.0f, 100.0f);
    }

    /**
     * On API 33+ the flag 2 is Context.RECEIVER_EXPORTED; older versions fall back to the flagless
     * overload.
     */
    public static final Intent registerReceiverCompat(Context context0, ConnectivityReceiver connectivityReceiver0, IntentFilter intentFilter0) {
        if(Build.VERSION.SDK_INT >= 33) {
            return context0.registerReceiver(connectivityReceiver0, intentFilter0, 2);
        }
        return context0.registerReceiver(connectivityReceiver0, intentFilter0);
    }

    /**
     * Passing a null receiver registers nothing and just returns the current sticky broadcast for
     * the filter, or null; on API 34+ flag 4 is Context.RECEIVER_NOT_EXPORTED. getBatteryLevel
     * relies on this.
     */
    public static Intent registerStickyReceiver(Context context0, IntentFilter intentFilter0) {
        if(Build.VERSION.SDK_INT >= 34) {
            return context0.registerReceiver(null, intentFilter0, 4);
        }
        return context0.registerReceiver(null, intentFilter0);
    }

    /**
     * Five-argument overload with no permission, no scheduler Handler and flags 0.
     */
    public static Intent registerExportedReceiver(Context context0, BroadcastReceiver broadcastReceiver0, IntentFilter intentFilter0) {
        return context0.registerReceiver(broadcastReceiver0, intentFilter0, null, null, 0);
    }

    /**
     * Same overload as registerExportedReceiver, but with flag 2, Context.RECEIVER_EXPORTED.
     */
    public static Intent registerReceiverExportedFlag(Context context0, BroadcastReceiver broadcastReceiver0, IntentFilter intentFilter0) {
        return context0.registerReceiver(broadcastReceiver0, intentFilter0, null, null, 2);
    }

    /**
     * On API 26+ the holder's prebuilt AudioFocusRequest is required and its absence throws; below
     * that the listener is used with stream 3 (AudioManager.STREAM_MUSIC) and the holder's
     * focusGain, and audioAttributes is only null-checked. Returns the AudioManager request result
     * code.
     */
    public static int requestAudioFocusCompat(AudioManager audioManager0, AudioFocusHolder audioFocusHolder0) {
        if(AndroidVersion.SDK_INT >= 26) {
            Object object0 = audioFocusHolder0.audioFocusRequest;
            object0.getClass();
            return audioManager0.requestAudioFocus((AudioFocusRequest)object0);
        }
        AudioManager.OnAudioFocusChangeListener audioManager$OnAudioFocusChangeListener0 = audioFocusHolder0.listener;
        audioFocusHolder0.audioAttributes.getClass();
        return audioManager0.requestAudioFocus(audioManager$OnAudioFocusChangeListener0, 3, audioFocusHolder0.focusGain);
    }

    /**
     * Components are 0..1 floats. API 26+ uses the platform float overloads; older versions
     * convert each component with ColorMath.toByteComponent and pack them as alpha<<24, red<<16,
     * green<<8, blue. A null alpha means fully opaque, i.e. 0xFF000000 in the high byte.
     */
    public static int makeColor(float red, float green, float blue, Float alpha) {
        if(alpha == null) {
            if(Build.VERSION.SDK_INT >= 26) {
                return Color.rgb(red, green, blue);
            }
            return (ColorMath.toByteComponent(green) << 8 | 0xFF000000 | ColorMath.toByteComponent(red) << 16) | ColorMath.toByteComponent(blue);
        }
        float alphaValue = (float)alpha;
        if(Build.VERSION.SDK_INT >= 26) {
            return Color.argb(alphaValue, red, green, blue);
        }
        int alphaByte = ColorMath.toByteComponent(alphaValue);
        return (ColorMath.toByteComponent(red) << 16 | alphaByte << 24 | ColorMath.toByteComponent(green) << 8) | ColorMath.toByteComponent(blue);
    }

    public static void setRemoteInputAllowDataType(RemoteInput.Builder remoteInput$Builder0, String s) {
        remoteInput$Builder0.setAllowDataType(s, true);
    }

    public static void setMenuAlphabeticShortcut(final MenuItem menuItem0, char v, int v1) {
        menuItem0.setAlphabeticShortcut(v, v1);
    }

    /**
     * Badge icon type 0 is Notification.BADGE_ICON_NONE.
     */
    public static void clearBadgeIconType(Notification.Builder notification$Builder0) {
        notification$Builder0.setBadgeIconType(0);
    }

    public static void setMenuContentDescription(MenuItem menuItem0, CharSequence charSequence0) {
        menuItem0.setContentDescription(charSequence0);
    }

    /**
     * Divides each edge of the source by f into the target and rounds by adding 0.5 before
     * truncating; e.g. left 15 with f 2 gives 7.5 + 0.5 = 8.0, so 8.
     */
    public static final void scaleRect(Rect rect0, Rect rect1, float f) {
        rect0.set(((int)(((float)rect1.left) / f + 0.5f)), ((int)(((float)rect1.top) / f + 0.5f)), ((int)(((float)rect1.right) / f + 0.5f)), ((int)(((float)rect1.bottom) / f + 0.5f)));
    }

    /**
     * Fails at once below API 26, since PixelCopy from a Window needs it. Otherwise it resolves
     * the Activity behind the view's root, allocates a bitmap the size of the view's rect in the
     * window, and hands the copy to PixelCopyListener on handler0's thread. Each early exit calls
     * onCaptureFailed exactly once and returns.
     */
    public static void captureViewBitmap(final View view0, final Handler handler0, Bitmap.Config bitmap$Config0, CaptureCallback captureCallback0) {
        view0.getClass();
        bitmap$Config0.getClass();
        if(Build.VERSION.SDK_INT < 26) {
            captureCallback0.onCaptureFailed();
            return;
        }
        Activity activity0 = null;
        View view1 = ViewUtils.findRootView(view0);
        Context context0 = view1 == null ? null : view1.getContext();
        if(context0 instanceof Activity) {
            activity0 = (Activity)context0;
        }
        else if(context0 instanceof ContextWrapper) {
            activity0 = AppUtils.findActivity(((ContextWrapper)context0), 0);
        }
        Window window0 = activity0 == null ? null : activity0.getWindow();
        if(window0 == null) {
            captureCallback0.onCaptureFailed();
            return;
        }
        Rect rect0 = ViewUtils.getRectInWindow(view0);
        Bitmap bitmap0 = null;
        // Bitmap creation throws for a zero width or height or when memory runs out; this is
        // reported as a failed capture instead of propagating.
        try {
            bitmap0 = Bitmap.createBitmap(rect0.width(), rect0.height(), bitmap$Config0);
            bitmap0.getClass();
        }
        catch(Throwable unused_ex) {
            captureCallback0.onCaptureFailed();
            return;
        }
        PixelCopyListener pixelCopyListener0 = new PixelCopyListener(captureCallback0, bitmap0, (byte)1);

        // Errors raised synchronously by the request, such as an illegal source rect, are reported
        // here; results of an accepted request arrive through the listener.
        try {
            PixelCopy.request(window0, rect0, bitmap0, pixelCopyListener0, handler0);
        }
        catch(Throwable unused_ex) {
            captureCallback0.onCaptureFailed();
        }
    }

    /**
     * Group alert behavior 0 is Notification.GROUP_ALERT_ALL.
     */
    public static void clearGroupAlertBehavior(Notification.Builder notification$Builder0) {
        notification$Builder0.setGroupAlertBehavior(0);
    }

    /**
     * Must receive the same holder used for requestAudioFocusCompat, so the same AudioFocusRequest
     * (API 26+) or listener (older) is released.
     */
    public static void abandonAudioFocusCompat(AudioManager audioManager0, AudioFocusHolder audioFocusHolder0) {
        if(AndroidVersion.SDK_INT >= 26) {
            Object object0 = audioFocusHolder0.audioFocusRequest;
            object0.getClass();
            audioManager0.abandonAudioFocusRequest((AudioFocusRequest)object0);
            return;
        }
        audioManager0.abandonAudioFocus(audioFocusHolder0.listener);
    }

    public static void setMenuIconTintList(MenuItem menuItem0, ColorStateList colorStateList0) {
        menuItem0.setIconTintList(colorStateList0);
    }

    /**
     * Returns the bitmap field held by the holder; a null holder throws at the null check.
     */
    public static final Bitmap unwrapBitmap(BitmapHolder bitmapHolder0) {
        bitmapHolder0.getClass();
        if(bitmapHolder0 instanceof BitmapHolder) {
            return bitmapHolder0.bitmap;
        }
        ConfigurationUtils.reportError("Unable to obtain android.graphics.Bitmap");
        return null;
    }

    public static void setMenuIconTintMode(MenuItem menuItem0, PorterDuff.Mode porterDuff$Mode0) {
        menuItem0.setIconTintMode(porterDuff$Mode0);
    }

    public static final float getBlueChannel(int v) {
        return AppUtils.normalizeChannel(Color.blue(v), 255.0f, 100.0f);
    }

    public static void setMenuNumericShortcut(MenuItem menuItem0, char v, int v1) {
        menuItem0.setNumericShortcut(v, v1);
    }

    public static Notification.Builder createNotificationBuilder(Context context0, String s) {
        return new Notification.Builder(context0, s);
    }

    public static void clearSettingsText(Notification.Builder notification$Builder0) {
        notification$Builder0.setSettingsText(null);
    }

    public static Icon createAdaptiveIcon(Bitmap bitmap0) {
        return Icon.createWithAdaptiveBitmap(bitmap0);
    }

    public static void clearShortcutId(Notification.Builder notification$Builder0) {
        notification$Builder0.setShortcutId(null);
    }

    /**
     * v is the android.util.Base64 flag set, e.g. Base64.DEFAULT (0). The string is encoded to
     * UTF-8 bytes first; malformed Base64 yields null, while a null string throws before the try
     * block.
     */
    public static final byte[] base64Decode(int v, String s) {
        s.getClass();
        try {
            byte[] arr_b = s.getBytes(Charsets.UTF_8);
            arr_b.getClass();
            return Base64.decode(arr_b, v);
        }
        catch(Throwable unused_ex) {
            return null;
        }
    }

    public static void clearTimeoutAfter(Notification.Builder notification$Builder0) {
        notification$Builder0.setTimeoutAfter(0L);
    }

    /**
     * Splits around the single character at the index returned by StringsKt.H, dropping that
     * character; with index i, before is text[0, i) and after is text(i, end), so "a=b" with i = 1
     * gives ("a", "b"). A negative index returns null.
     */
    public static final Pair splitPair(String text, char separator) {
        text.getClass();
        int index = StringsKt.H(text, separator, 0, 6);
        if(index < 0 || index > text.length() - 1) {
            return null;
        }
        String before = text.substring(0, index);
        String after = text.substring(index + 1, text.length());
        return TuplesKt.to(before, after);
    }

    public static void setMenuTooltipText(MenuItem menuItem0, CharSequence charSequence0) {
        menuItem0.setTooltipText(charSequence0);
    }

    /**
     * Display 0 is Display.DEFAULT_DISPLAY and HDR type 1 is HDR_TYPE_DOLBY_VISION; true only when
     * the default display reports HDR and lists that type.
     */
    public static boolean supportsHdrDisplay(Context context0) {
        DisplayManager displayManager0 = (DisplayManager)context0.getSystemService("display");
        Display display0 = displayManager0 == null ? null : displayManager0.getDisplay(0);
        if(display0 != null && display0.isHdr()) {
            int[] arr_v = display0.getHdrCapabilities().getSupportedHdrTypes();
            for(int v1 = 0; v1 < arr_v.length; ++v1) {
                if(arr_v[v1] == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void startForegroundServiceCompat(Context context0, Intent intent0) {
        context0.startForegroundService(intent0);
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP; the result is truncated, not rounded, e.g. 10 dp at
     * density 2.625 gives 26.25, so 26. Zero skips the metrics lookup.
     */
    public static final int dpToPx(float f, Context context0) {
        context0.getClass();
        return f == 0.0f ? 0 : ((int)TypedValue.applyDimension(1, f, ViewUtils.getDisplayMetrics(context0)));
    }

    /**
     * Maps 0 to ARGB_8888, 1 to ALPHA_8, 2 to RGB_565, 3 to RGBA_F16 and 4 to HARDWARE; codes 3
     * and 4 need API 26, and any other code, or 3 or 4 on older devices, falls back to ARGB_8888.
     */
    public static final Bitmap.Config toBitmapConfig(int v) {
        if(v != 0) {
            if(v != 1) {
                if(v != 2) {
                    return Build.VERSION.SDK_INT >= 26 && v == 3 ? Bitmap.Config.RGBA_F16 : (Build.VERSION.SDK_INT < 26 || v != 4 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.HARDWARE);
                }
                return Bitmap.Config.RGB_565;
            }
            return Bitmap.Config.ALPHA_8;
        }
        return Bitmap.Config.ARGB_8888;
    }

    /**
     * Both the key and each item's key are lowercased with the default locale, then passed to
     * kotlin.text.c.l; the first item for which it returns true is returned. A null or empty key
     * returns null without scanning, and null items or keys reach the call as a null first
     * argument.
     */
    public static final LocaleItem findItemByKey(LocaleItem[] arr_localeItem, String s) {
        arr_localeItem.getClass();
        if(s != null && s.length() != 0) {
            Locale locale0 = Locale.getDefault();
            locale0.getClass();
            String s1 = s.toLowerCase(locale0);
            s1.getClass();
            for(int v = 0; v < arr_localeItem.length; ++v) {
                LocaleItem localeItem0 = arr_localeItem[v];
                String s2 = localeItem0 == null ? null : localeItem0.getKey();
                if(s2 != null) {
                    Locale locale1 = Locale.getDefault();
                    locale1.getClass();
                    s2 = s2.toLowerCase(locale1);
                    s2.getClass();
                }
                if(kotlin.text.c.l(s2, s1, false)) {
                    return localeItem0;
                }
            }
        }
        return null;
    }

    public static Boolean asBoolean(Object object0) {
        return (Boolean)AppUtils.boolConverter.convert(object0, null);
    }

    /**
     * Follows getBaseContext links recursively, at most ten levels (v from 0 to 9), and returns
     * null when the chain ends in a non-wrapper or the depth limit is reached, which bounds the
     * recursion.
     */
    public static final Activity findActivity(ContextWrapper contextWrapper0, int v) {
        if(v < 10) {
            Context context0 = contextWrapper0.getBaseContext();
            if(context0 instanceof Activity) {
                return (Activity)context0;
            }
            if(context0 instanceof ContextWrapper) {
                return AppUtils.findActivity(((ContextWrapper)context0), v + 1);
            }
        }
        return null;
    }

    public static Float asFloat(Object object0) {
        return (Float)AppUtils.floatConverter.convert(object0, null);
    }

    // Carries over the wide color gamut (0x3) and HDR (0xc) color mode bits that differ
    public static void mergeUiFlags(Configuration configuration0, Configuration configuration1, Configuration configuration2) {
        // Bits are only ORed into configuration2 and never cleared; e.g. if configuration0 has
        // gamut bits 1 and configuration1 has 2, configuration2 gains 2 while any bit already set
        // stays.
        int v = ConfigurationUtils.getColorMode(configuration0) & 3;
        int v1 = ConfigurationUtils.getColorMode(configuration1) & 3;
        if(v != v1) {
            ConfigurationUtils.setColorMode(configuration2, ConfigurationUtils.getColorMode(configuration2) | v1);
        }
        int v2 = ConfigurationUtils.getColorMode(configuration0) & 0xc;
        int v3 = ConfigurationUtils.getColorMode(configuration1) & 0xc;
        if(v2 != v3) {
            ConfigurationUtils.setColorMode(configuration2, ConfigurationUtils.getColorMode(configuration2) | v3);
        }
    }

    /**
     * Each element goes through JsonValueConverter.toJsonValue; elements that convert to null are
     * skipped, so the array can be shorter than the list and later indexes shift down.
     */
    public static final JSONArray toJsonArray(List list0) {
        JSONArray jSONArray0 = new JSONArray();
        Iterator iterator0 = list0.iterator();
        while(iterator0.hasNext()) {
            Object object0 = JsonValueConverter.toJsonValue(iterator0.next());
            if(object0 != null) {
                jSONArray0.put(object0);
            }
        }
        return jSONArray0;
    }

    /**
     * A recycled bitmap throws IllegalStateException with its size and config. If
     * getAllocationByteCount throws, the size is estimated from bytes per pixel: 1 for ALPHA_8, 2
     * for RGB_565 or ARGB_4444, 8 for RGBA_F16 on API 26+, otherwise 4; e.g. 100x50 RGB_565 gives
     * 10000.
     */
    public static final int getBitmapByteCount(Bitmap bitmap0) {
        if(bitmap0.isRecycled()) {
            throw new IllegalStateException(("" + "Cannot obtain size for recycled bitmap: " + bitmap0 + " [" + bitmap0.getWidth() + " x " + bitmap0.getHeight() + "] + " + bitmap0.getConfig()).toString());
        }
        try {
            return bitmap0.getAllocationByteCount();
        }
        catch(Exception unused_ex) {
            return bitmap0.getWidth() * bitmap0.getHeight() * (bitmap0.getConfig() == Bitmap.Config.ALPHA_8 ? 1 : (bitmap0.getConfig() == Bitmap.Config.RGB_565 || bitmap0.getConfig() == Bitmap.Config.ARGB_4444 ? 2 : (Build.VERSION.SDK_INT < 26 || bitmap0.getConfig() != Bitmap.Config.RGBA_F16 ? 4 : 8)));
        }
    }

    /**
     * Keys come from toString; null or empty keys, null values and values that convert to null are
     * skipped. Any failure, including a null map or a JSONException from put, is rethrown
     * unchanged through rethrow.
     */
    public static final JSONObject toJsonObject(Map map0) {
        try {
            map0.getClass();
            JSONObject jSONObject0 = new JSONObject();
            Iterator iterator0 = map0.entrySet().iterator();
            while(iterator0.hasNext()) {
                Object object0 = iterator0.next();
                String s = ((Map.Entry)object0).getKey() == null ? null : ((Map.Entry)object0).getKey().toString();
                Object object1 = ((Map.Entry)object0).getValue();
                if(s != null && s.length() > 0 && object1 != null) {
                    object1 = JsonValueConverter.toJsonValue(object1);
                    if(object1 != null) {
                        jSONObject0.put(s, object1);
                    }
                }
            }
            return jSONObject0;
        }
        catch(Throwable throwable0) {
            throw AppUtils.rethrow(throwable0);
        }
    }

    /**
     * Synchronized on the class, so concurrent callers of this method wait for each other,
     * including while a background thread blocks below.
     */
    public static synchronized AudioManager getAudioManager(Context context0) {
        Context context1 = context0.getApplicationContext();
        if(context1 != null) {
            AppUtils.audioManager = null;
        }
        AudioManager audioManager0 = AppUtils.audioManager;
        if(audioManager0 != null) {
            return audioManager0;
        }
        Looper looper0 = Looper.myLooper();
        // Off the main thread the service is fetched on the executor and awaited
        if(looper0 != null && looper0 != Looper.getMainLooper()) {
            BlockingResult blockingResult0 = new BlockingResult(((byte)3));
            ExecutorHolder.getExecutor().execute(new AudioManagerTask(context1, blockingResult0, ((byte)10)));
            blockingResult0.await();
            AudioManager audioManager1 = AppUtils.audioManager;
            audioManager1.getClass();
            return audioManager1;
        }
        AudioManager audioManager2 = (AudioManager)context1.getSystemService("audio");
        AppUtils.audioManager = audioManager2;
        audioManager2.getClass();
        return audioManager2;
    }

    /**
     * Elements are read with opt and converted by JsonValueConverter.fromJsonValue; those that
     * convert to null are dropped, so positions can shift.
     */
    public static final ArrayList toArrayList(JSONArray jSONArray0) {
        ArrayList arrayList0 = new ArrayList();
        int v = jSONArray0.length();
        for(int v1 = 0; v1 < v; ++v1) {
            Object object0 = jSONArray0.opt(v1);
            Object object1 = JsonValueConverter.fromJsonValue(object0);
            if(object1 != null) {
                arrayList0.add(object1);
            }
        }
        return arrayList0;
    }

    public static int getBadgeIconType(final Notification notification0) {
        return notification0.getBadgeIconType();
    }

    public static Long asLong(Object object0) {
        return (Long)AppUtils.longConverter.convert(object0, null);
    }

    /**
     * Reads the sticky BATTERY_CHANGED intent without keeping a receiver and returns level/scale
     * rounded to two decimals; e.g. level 1, scale 3 gives 0.333 * 100 = 33.3, rounded to 33, so
     * 0.33. A missing extra (-1) or zero scale gives null, as does any exception.
     */
    public static Double getBatteryLevel(Context context0) {
        try {
            Intent intent0 = AppUtils.registerStickyReceiver(context0, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if(intent0 != null) {
                int level = intent0.getIntExtra("level", -1);
                int scale = intent0.getIntExtra("scale", -1);
                return level < 0 || scale <= 0 ? null : Math.round(level / ((double)scale) * 100.0) / 100.0;
            }
        }
        catch(Exception unused_ex) {
        }
        return null;
    }

    /**
     * Key order follows JSONObject.keys() and is kept by the LinkedHashMap; keys whose values
     * convert to null via fromJsonValue are omitted.
     */
    public static final LinkedHashMap toLinkedHashMap(JSONObject jSONObject0) {
        LinkedHashMap linkedHashMap0 = new LinkedHashMap();
        Iterator iterator0 = (Iterator)jSONObject0.keys();
        iterator0.getClass();
        for(Iterator iterator1 = EnumerationAdapter.asSequence(iterator0).iterator(); iterator1.hasNext(); ) {
            String s = (String)iterator1.next();
            Object object1 = JsonValueConverter.fromJsonValue(jSONObject0.opt(s));
            if(object1 != null) {
                s.getClass();
                linkedHashMap0.put(s, object1);
            }
        }
        return linkedHashMap0;
    }

    public static String getChannelId(final Notification notification0) {
        return notification0.getChannelId();
    }

    // Scales a channel to 0..1, rounded to 1/f1 steps when f1 is positive
    public static final float normalizeChannel(Integer integer0, float f, float f1) {
        // With f1 > 0 the scaled value is multiplied by f1, passed to MathRounder.round and
        // divided by f1 again, e.g. 255 with f 255 and f1 100 gives 100, so 1.0. With f1 <= 0 the
        // raw ratio is used, e.g. 51/255 = 0.2. The clamp keeps results within 0..1 for inputs
        // outside 0..f.
        float f2 = f1 <= 0.0f ? ((float)(((int)integer0)) / f) : MathRounder.round(((float)(((int)integer0))) / f * f1) / f1;
        return FloatMath.clamp(f2, 0.0f, 1.0f);
    }

    /**
     * Maps the active network to a ConnectionType: type 0 (TYPE_MOBILE) by radio subtype, 1
     * (TYPE_WIFI) to WIFI and 9 (TYPE_ETHERNET) to ETHERNET. Every other type, no active network
     * or a failed lookup (logged) gives INVALID.
     */
    public static ConnectionType getConnectionType(Context context0) {
        NetworkInfo networkInfo0;
        try {
            ConnectivityManager connectivityManager0 = ContextUtils.getConnectivityManager(context0);
            networkInfo0 = connectivityManager0 == null ? null : connectivityManager0.getActiveNetworkInfo();
        }
        catch(Throwable throwable0) {
            ErrorLogger.log(throwable0);
            networkInfo0 = null;
        }
        if(networkInfo0 == null) {
            return ConnectionType.CONNECTION_TYPE_INVALID;
        }
        switch(networkInfo0.getType()) {
            case 0: {
                switch(networkInfo0.getSubtype()) {
                    case 0: {
                        return ConnectionType.CONNECTION_TYPE_CELLULAR_NETWORK_UNKNOWN;
                    }
                    // Subtypes GPRS, EDGE, CDMA, 1xRTT, IDEN and GSM count as 2G.
                    case 1: 
                    case 2: 
                    case 4: 
                    case 7: 
                    case 11: 
                    case 16: {
                        return ConnectionType.CONNECTION_TYPE_CELLULAR_NETWORK_2G;
                    }
                    // UMTS, the EVDO revisions, HSDPA, HSUPA, HSPA, EHRPD, HSPA+ and TD-SCDMA
                    // count as 3G.
                    case 3: 
                    case 5: 
                    case 6: 
                    case 8: 
                    case 9: 
                    case 10: 
                    case 12: 
                    case 14: 
                    case 15: 
                    case 17: {
                        return ConnectionType.CONNECTION_TYPE_CELLULAR_NETWORK_3G;
                    }
                    // Subtype 20 is NETWORK_TYPE_NR; any subtype not listed, including 13 (LTE),
                    // falls to the 4G default.
                    case 20: {
                        return ConnectionType.CONNECTION_TYPE_CELLULAR_NETWORK_5G;
                    }
                    default: {
                        return ConnectionType.CONNECTION_TYPE_CELLULAR_NETWORK_4G;
                    }
                }
            }
            case 1: {
                return ConnectionType.CONNECTION_TYPE_WIFI;
            }
            case 9: {
                return ConnectionType.CONNECTION_TYPE_ETHERNET;
            }
            default: {
                return ConnectionType.CONNECTION_TYPE_INVALID;
            }
        }
    }

    /**
     * Same test as supportsHdrDisplay, but returns false when getHdrCapabilities returns null
     * instead of dereferencing it.
     */
    public static boolean isHdrCapable(Context context0) {
        DisplayManager displayManager0 = (DisplayManager)context0.getSystemService("display");
        Display display0 = displayManager0 == null ? null : displayManager0.getDisplay(0);
        if(display0 != null && display0.isHdr()) {
            Display.HdrCapabilities display$HdrCapabilities0 = display0.getHdrCapabilities();
            if(display$HdrCapabilities0 == null) {
                return false;
            }
            int[] arr_v = display$HdrCapabilities0.getSupportedHdrTypes();
            for(int v1 = 0; v1 < arr_v.length; ++v1) {
                if(arr_v[v1] == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public static PackageInfo getCurrentWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }

    /**
     * Tries the global "device_name" setting, then the secure "bluetooth_name" setting, then the
     * default Bluetooth adapter's name, the last only when BLUETOOTH_CONNECT is granted. Empty
     * strings count as missing, and any exception gives null.
     */
    public static String getDeviceName(Context context0) {
        try {
            ContentResolver contentResolver0 = context0.getContentResolver();
            String s = Settings.Global.getString(contentResolver0, "device_name");
            if(!TextUtils.isEmpty(s)) {
                return s;
            }
            s = Settings.Secure.getString(contentResolver0, "bluetooth_name");
            if(!TextUtils.isEmpty(s)) {
                return s;
            }
            BluetoothAdapter bluetoothAdapter0 = BluetoothAdapter.getDefaultAdapter();
            if(ContextUtils.hasPermission(context0, "android.permission.BLUETOOTH_CONNECT")) {
                return bluetoothAdapter0 == null ? null : bluetoothAdapter0.getName();
            }
        }
        catch(Exception unused_ex) {
            return null;
        }
        return null;
    }

    public static int getGroupAlertBehavior(final Notification notification0) {
        return notification0.getGroupAlertBehavior();
    }

    /**
     * Collects the language of every enabled keyboard-mode input subtype, preferring the language
     * tag and falling back to the locale string, then adds the default locale's language. Text
     * from the first underscore on is cut off, so "en_US" becomes "en", while an underscore at
     * index 0 keeps the string whole. On an exception the languages gathered so far are returned.
     */
    public static HashSet getEnabledKeyboardLanguages(Context context0) {
        HashSet hashSet0 = new HashSet();
        try {
            Object object0 = context0.getSystemService("input_method");
            InputMethodManager inputMethodManager0 = object0 instanceof InputMethodManager ? ((InputMethodManager)object0) : null;
            if(inputMethodManager0 == null) {
                return hashSet0;
            }
            for(Object object1: inputMethodManager0.getEnabledInputMethodList()) {
                Iterator iterator1 = inputMethodManager0.getEnabledInputMethodSubtypeList(((InputMethodInfo)object1), true).iterator();
                while(iterator1.hasNext()) {
                    Object object2 = iterator1.next();
                    if(((InputMethodSubtype)object2).getMode().equals("keyboard")) {
                        String s = ((InputMethodSubtype)object2).getLanguageTag();
                        if(TextUtils.isEmpty(s)) {
                            s = ((InputMethodSubtype)object2).getLocale();
                        }
                        if(!TextUtils.isEmpty(s)) {
                            int v = s.indexOf("_");
                            if(v > 0) {
                                s = s.substring(0, v);
                            }
                            hashSet0.add(s);
                        }
                    }
                }
            }
            String s1 = Locale.getDefault().getLanguage();
            if(!TextUtils.isEmpty(s1)) {
                hashSet0.add(s1);
            }
            return hashSet0;
        }
        catch(Exception unused_ex) {
            return hashSet0;
        }
    }

    public static float getHorizontalScrollFactor(final ViewConfiguration viewConfiguration0) {
        return viewConfiguration0.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(final ViewConfiguration viewConfiguration0) {
        return viewConfiguration0.getScaledVerticalScrollFactor();
    }

    /**
     * The system brightness setting runs 0..255 and is returned as a fraction rounded to two
     * decimals, e.g. 128 gives 50.196, rounded to 50, so 0.5. A missing setting or any exception
     * gives null.
     */
    public static Double getScreenBrightness(Context context0) {
        Integer integer1;
        try {
            integer1 = Settings.System.getInt(context0.getContentResolver(), "screen_brightness");
        }
        catch(Exception unused_ex) {
            integer1 = null;
        }
        return integer1 == null ? null : Math.round(((double)((int)integer1)) / 255.0 * 100.0) / 100.0;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not, is
        // thrown as is; the declared RuntimeException return only lets callers write "throw
        // rethrow(t)" and is never produced.
        throw (T) throwable;
    }
}
