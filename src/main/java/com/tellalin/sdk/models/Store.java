/*
 * Persists SDK settings, ad-display counters and identifiers in the app's default
 * SharedPreferences through one lazily created shared instance. Each setter writes a single key
 * with apply(), which updates the in-memory map at once and writes to disk in the background. Each
 * getter reads that key and returns a fixed fallback when nothing is stored. Values are not
 * validated, so a getter returns whatever was last stored under its key, or its default.
 */
package com.tellalin.sdk.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Keep;

import android.text.TextUtils;

import java.util.UUID;

public class Store {
    /**
     * Shared instance; it stays null until the first getInstance call and becomes null again after
     * reset.
     */
    private static Store instance;
    /**
     * Preference key names. Renaming any of these strings leaves values already saved under the
     * old name unread on installed devices.
     */
    private final String thirdPartyUserIdKey = "third_party_user_id";
    private final String maxCachedVideosKey = "max_cached_videos";
    private final String lastSeenKey = "last_seen";
    private final String dailyCountKey = "daily_count";
    private final String hourlyCountKey = "hourly_count";
    private final String lastHourKey = "last_hour";
    private final String lastDayKey = "last_day";
    private final String adIdKey = "adId";
    private final String limitedTrackingKey = "limited_tracking";
    //ad network flag
    private final String fbEnabledKey = "fb_enabled";
    private final String gpEnabledKey = "gp_enabled";
    private final String httpTimeoutKey = "http_timeout";
    private final String appUuidKey = "app_uuid";
    private SharedPreferences preferences;

    private Store(Context context) {
        // Default shared preferences belong to the application as a whole, so any Context from the
        // same app resolves to the same file.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Store getInstance(Context context) {
        // The first call creates the instance; later calls return it and ignore their context
        // argument.
        if (null == instance) {
            instance = new Store(context);
        }
        return instance;
    }

    /**
     * Only the cached reference is dropped. A Store obtained earlier still works against its own
     * preferences, and the next getInstance builds a new one from the context given.
     */
    public static void reset() {
        instance = null;
    }

    public void setThirdPartyUserId(String value) {
        preferences.edit().putString(thirdPartyUserIdKey, value).apply();
    }

    public String getThirdPartyUserId() {
        // Returns "" when no id has been saved.
        return preferences.getString(thirdPartyUserIdKey, "");
    }

    public void setLimitedTracking(boolean value) {
        preferences.edit().putBoolean(limitedTrackingKey, value).apply();
    }

    public boolean isLimitedTracking() {
        return preferences.getBoolean(limitedTrackingKey, false);
    }

    public void setMaxCachedVideos(String value) {
        // Null or empty values are skipped, so a blank input leaves the stored value, or the "3"
        // default, in place.
        if (!TextUtils.isEmpty(value)) {
            preferences.edit().putString(maxCachedVideosKey, value).apply();
        }
    }

    public String getMaxCachedVideos() {
        // Kept as a string, so callers must parse it.
        return preferences.getString(maxCachedVideosKey, "3");
    }

    public void setLastSeen(long value) {
        preferences.edit().putLong(lastSeenKey, value).apply();
    }

    public long getLastSeen() {
        // With no saved value this returns the current time, so a first read acts as though the
        // last sighting were just now, and each such read returns a different value.
        return preferences.getLong(lastSeenKey, System.currentTimeMillis());
    }

    /**
     * The daily and hourly counts and the last hour and last day markers are plain ints that all
     * default to 0; this class does not relate them to one another.
     */
    public void setDailyCount(int value) {
        preferences.edit().putInt(dailyCountKey, value).apply();
    }

    public int getDailyCount() {
        return preferences.getInt(dailyCountKey, 0);
    }

    public void setHourlyCount(int value) {
        preferences.edit().putInt(hourlyCountKey, value).apply();
    }

    public int getHourlyCount() {
        return preferences.getInt(hourlyCountKey, 0);
    }

    public void setLastHour(int value) {
        preferences.edit().putInt(lastHourKey, value).apply();
    }

    public int getLastHour() {
        return preferences.getInt(lastHourKey, 0);
    }

    public void setLastDay(int value) {
        preferences.edit().putInt(lastDayKey, value).apply();
    }

    public int getLastDay() {
        return preferences.getInt(lastDayKey, 0);
    }

    public void setAdId(String adId) {
        preferences.edit().putString(adIdKey, adId).apply();
    }

    @Keep
    public String getAdId() {
        return preferences.getString(adIdKey, "");
    }

    public void setFbEnabled(boolean value) {
        // The network flags default to false, so both networks read as disabled until a setter
        // stores true.
        preferences.edit().putBoolean(fbEnabledKey, value).apply();
    }

    public boolean isFbEnabled() {
        return preferences.getBoolean(fbEnabledKey, false);
    }

    //GP
    public void setGpEnabled(boolean value) {
        preferences.edit().putBoolean(gpEnabledKey, value).apply();
    }

    public boolean isGpEnabled() {
        return preferences.getBoolean(gpEnabledKey, false);
    }

    public int getHttpTimeout() {
        // Stored in milliseconds; the default of 15000 is 15 seconds.
        return preferences.getInt(httpTimeoutKey, 15000);
    }

    public void setHttpTimeoutSeconds(int value) {
        // Takes seconds and stores milliseconds, so 20 becomes 20000. Inputs above 2147483
        // overflow int in the multiplication and wrap around.
        preferences.edit().putInt(httpTimeoutKey, value * 1000).apply();
    }

    public String getAppUuid() {
        String appUuid = preferences.getString(appUuidKey, "");
        // A missing key and an empty stored string are treated alike, and both lead to a new id.
        if (!TextUtils.isEmpty(appUuid)) {
            return appUuid;
        } else {
            // A random UUID is generated on the first read and saved, so later reads return the
            // same id until it is overwritten.
            appUuid = UUID.randomUUID().toString();
            // apply() updates the in-memory map immediately, so a read that follows in the same
            // process sees this id before the disk write finishes.
            setAppUuid(appUuid);
            return appUuid;
        }
    }

    public void setAppUuid(String value) {
        // Storing null removes the key, and storing "" has the same effect for readers; either way
        // the next getAppUuid generates and saves a fresh id.
        preferences.edit().putString(appUuidKey, value).apply();
    }

    public String getBranding() {
        // From here on, keys are written as inline literals rather than constants, so each getter
        // and setter pair must spell its key identically.
        return preferences.getString("branding", "");
    }

    public void setBranding(String value) {
        preferences.edit().putString("branding", value).apply();
    }

    public String getNotification() {
        return preferences.getString("get_notification", "");
    }

    public void setNotification(String value) {
        preferences.edit().putString("get_notification", value).apply();
    }

    public String getNotificationEventTracker() {
        return preferences.getString("notification_event_tracker", "");
    }

    public void setNotificationEventTracker(String value) {
        preferences.edit().putString("notification_event_tracker", value).apply();
    }

    public String getCloseButtonUrl() {
        return preferences.getString("close_button_url", "");
    }

    public void setCloseButtonUrl(String value) {
        preferences.edit().putString("close_button_url", value).apply();
    }

    public String getBorderImageUrl() {
        return preferences.getString("border_image_url", "");
    }

    public void setBorderImageUrl(String value) {
        preferences.edit().putString("border_image_url", value).apply();
    }

    public String getPadding() {
        return preferences.getString("padding", "");
    }

    public void setPadding(String value) {
        preferences.edit().putString("padding", value).apply();
    }

    public String getFrame9SliceParams() {
        return preferences.getString("frame_9_slice_params", "");
    }

    public void setFrame9SliceParams(String value) {
        preferences.edit().putString("frame_9_slice_params", value).apply();
    }


    public void setIncentMessage(String value) {
        preferences.edit().putString("incent_message", value).apply();
    }

    public String getIncentMessage() {
        return preferences.getString("incent_message", "");
    }


    public void setShowMute(int value) {
        // The show-mute, collect-feedback and skip-confirm dialog settings are stored as ints and
        // default to 0 when unset.
        preferences.edit().putInt("show_mute", value).apply();
    }

    public int getShowMute() {
        return preferences.getInt("show_mute", 0);
    }


    public void setCollectFeedback(int value) {
        preferences.edit().putInt("collect_feedback", value).apply();
    }

    public int getCollectFeedback() {
        return preferences.getInt("collect_feedback", 0);
    }


    public void setSkipConfirmShowDialog(int value) {
        preferences.edit().putInt("skip_confirm_show_dialog", value).apply();
    }

    public int getSkipConfirmShowDialog() {
        return preferences.getInt("skip_confirm_show_dialog", 0);
    }


    public void setSkipConfirmMessage(String value) {
        preferences.edit().putString("skip_confirm_message", value).apply();
    }

    public String getSkipConfirmMessage() {
        // The skip-confirm texts default to "", which a caller cannot tell apart from a stored
        // empty string.
        return preferences.getString("skip_confirm_message", "");
    }


    public void setSkipConfirmNoLabel(String value) {
        preferences.edit().putString("skip_confirm_no_label", value).apply();
    }


    public String getSkipConfirmNoLabel() {
        return preferences.getString("skip_confirm_no_label", "");
    }


    public void setSkipConfirmYesLabel(String value) {
        preferences.edit().putString("skip_confirm_yes_label", value).apply();
    }


    public String getSkipConfirmYesLabel() {
        return preferences.getString("skip_confirm_yes_label", "");
    }


    public void setSkipConfirmTimerMessage(String value) {
        preferences.edit().putString("skip_confirm_timer_message", value).apply();
    }


    public String getSkipConfirmTimerMessage() {
        return preferences.getString("skip_confirm_timer_message", "");
    }


    public String getViewabilityText() {
        // This is the only text setting here with a non-empty default, "Video Paused".
        return preferences.getString("viewability_text", "Video Paused");
    }


    public void setViewabilityText(String value) {
        preferences.edit().putString("viewability_text", value).apply();
    }


    public void setTrackViewability(boolean value) {
        preferences.edit().putBoolean("track_viewability", value).apply();

    }


    public boolean isTrackViewability() {
        return preferences.getBoolean("track_viewability", false);
    }


    public void setViewabilityPauseDuration(int value) {
        // The setter and getter share this exact literal key, so changing one without the other
        // would lose the stored value.
        preferences.edit().putInt("viewablity_pause_duration", value).apply();
    }


    public int getViewabilityPauseDuration() {
        // Defaults to 120 when unset.
        return preferences.getInt("viewablity_pause_duration", 120);
    }

    public void setVideoCacheTtl(int value) {
        preferences.edit().putInt("video_cache_ttl", value).apply();
    }

    public int getVideoCacheTtl() {
        // Defaults to 3 when unset.
        return preferences.getInt("video_cache_ttl", 3);
    }


    public void setBackButtonDisableFlag(int value) {
        preferences.edit().putInt("back_disable_flag", value).apply();
    }


    public int getBackButtonDisableFlag() {
        // Defaults to 0 when unset.
        return preferences.getInt("back_disable_flag", 0);
    }

    public boolean isAppInstallTrackerFired() {
        // Reads false until setAppInstallTrackerFired(true) is stored, letting callers act only
        // once per install.
        return preferences.getBoolean("app_install_tracker_fired", false);
    }

    public void setAppInstallTrackerFired(boolean flag) {
        preferences.edit().putBoolean("app_install_tracker_fired", flag).apply();
    }

    public void setMraidAndroidPath(String path) {
        preferences.edit().putString("mraid_android_path", path).apply();
    }

    public void setVpaidBackgroundImage(String image) {
        preferences.edit().putString("vpaid_background_image", image).apply();
    }

    public String getVpaidBackgroundImage() {
        return preferences.getString("vpaid_background_image", "");
    }

    public void setNotificationPullFrequency(int freq) {
        preferences.edit().putInt("notification_pull_frequency", freq).apply();
    }

    public int getNotificationPullFrequency() {
        // Defaults to 60 when unset.
        return preferences.getInt("notification_pull_frequency", 60);
    }
}
