package com.tellalin.sdk.models;

import androidx.annotation.Keep;

/**
 * Every field starts at its DEFAULT_ constant or at true, so a new instance is usable without
 * calling any setter.
 */
@Keep
/**
 * Class which hold various configuration options for a Tellalin ad.
 *
 */
public final class TellalinAdPlayerViewConfig {
    public static final boolean DEFAULT_BACK_BUTTON_DISABLED = false;
    public static final boolean DEFAULT_SHOULD_ALLOW_SKIP = true;
    /**
     * Measured in seconds, so the default of 10 means skipping becomes possible ten seconds into
     * playback.
     */
    public static final int DEFAULT_SKIP_TIME = 10;
    public static final String DEFAULT_SKIP_CONFIRM_MESSAGE =
            "Skipping this ad will earn you NO rewards. Are you sure ?";
    public static final boolean DEFAULT_SHOULD_ALLOW_MUTE = true;
    public static final boolean DEFAULT_SHOULD_SKIP_CONFIRM = true;
    public static final String DEFAULT_NO_LABEL = "No";
    public static final String DEFAULT_YES_LABEL = "Yes";
    /**
     * The "##" marker in this message and the incentive message is the placeholder for the number
     * of seconds.
     */
    public static final String DEFAULT_SKIP_TIMER_MESSAGE =
            "You can skip this video in ## seconds";
    public static final String DEFAULT_INCENTIVE_MESSAGE =
            "## seconds for your reward !";
    /**
     * Flag whether closing of the ad after impression should be disabled.
     */
    private boolean backButtonDisabled = DEFAULT_BACK_BUTTON_DISABLED;
    /**
     * Flag whether skipping the ad during playback is allowed.
     */
    private boolean shouldAllowSkip = DEFAULT_SHOULD_ALLOW_SKIP;
    /**
     * Amount of time, in seconds, for which video will play before allowing for user
     * to skip.
     */
    private int defaultSkipTime = DEFAULT_SKIP_TIME;
    /**
     * Message shown to the user when prompting for confirmation before skipping a reward video.
     */
    private String skipConfirmMessage = DEFAULT_SKIP_CONFIRM_MESSAGE;
    /**
     * Flag indicator whether mute button should be displayed or not.
     */
    private boolean shouldAllowMute = DEFAULT_SHOULD_ALLOW_MUTE;
    /**
     * Flag indicating whether confirmation dialog should be shown or not before skipping video.
     */
    private boolean shouldSkipConfirm = DEFAULT_SHOULD_SKIP_CONFIRM;
    /**
     * Text shown in the Yes button of the dialog when skipping is allowed.
     */
    private String skipConfirmYesLabel = DEFAULT_YES_LABEL;
    /**
     * Text shown in the No button of the dialog when skipping is allowed.
     */
    private String skipConfirmNoLabel = DEFAULT_NO_LABEL;
    /**
     * Message shown when skipping of video is not yet allowed.
     */
    private String skipTimerMessage = DEFAULT_SKIP_TIMER_MESSAGE;
    /**
     * Message shown to user when viewing reward offer until the reward is not achieved.
     */
    private String incentiveMessage = DEFAULT_INCENTIVE_MESSAGE;
    /**
     * Flag indicating whether to collect feedback from the user, or not, in case user skips the offer.
     */
    private boolean shouldCollectFeedback = true;
    /**
     * Flag indicator whether video should be muted at start or not.
     */
    private boolean audioEnabled = true;


    /**
     * Returns the amount of time for which the video is to be played before allowing
     * skip. The amount is specified in seconds.
     *
     * @return time in seconds
     */
    public int getDefaultSkipTime() {
        // No range is enforced; the setter accepts zero or negative values unchanged.
        return defaultSkipTime;
    }

    /**
     * Returns message shown to user when viewing reward offer until the reward is not achieved.
     *
     * @return message
     */
    public String getIncentiveMessage() {
        return incentiveMessage;
    }


    /**
     * Returns whether mute button will be displayed or not.
     *
     * @return {@code true} is mute should be shown; {@code false} otherwise
     */
    public boolean getShouldAllowMute() {
        return shouldAllowMute;
    }

    /**
     * Returns a flag indicating whether skipping during video playback should be allowed or not.
     *
     * @return {@code true} if skipping is allowed; {@code false} otherwise
     */
    public boolean getShouldAllowSkip() {
        return shouldAllowSkip;
    }

    /**
     * Returns a flag indicating whether to collect feedback from the user, or not, in case user skips the offer.
     *
     * @return {@code true} if feedback should be collected; {@code false} otherwise
     */
    public boolean getShouldCollectFeedback() {
        return shouldCollectFeedback;
    }

    /**
     * Returns {@code true} if skip confirm dialog should be shown else {@code false}
     *
     * @return
     */
    public boolean getShouldSkipConfirm() {
        return shouldSkipConfirm;
    }

    /**
     * Returns the message to be shown on user requested skip confirmation.
     *
     * @return confirmation message for skip
     */
    public String getSkipConfirmMessage() {
        return skipConfirmMessage;
    }

    /**
     * Returns the text shown in the negative choice for confirmation dialog.
     *
     * @return
     */
    public String getSkipConfirmNoLabel() {
        return skipConfirmNoLabel;
    }

    /**
     * Returns the text shown in the positive choice for confirmation dialog.
     *
     * @return
     */
    public String getSkipConfirmYesLabel() {
        return skipConfirmYesLabel;
    }

    /**
     * Returns the message shown when skipping of video is not yet allowed.
     *
     * @return
     */
    public String getSkipTimerMessage() {
        return skipTimerMessage;
    }

    /**
     * Returns a flag indicating whether video is to be muted at start or not.
     *
     * @return {@code true} if audio is to be enabled;
     * returns {@code false} if audio is to be muted
     */
    public boolean isAudioEnabled() {
        // true means sound plays at start and false means the video starts muted, which is the
        // opposite sense of a "muted" flag.
        return audioEnabled;
    }

    /**
     * Returns a flag indicating whether back button functionality is to be disabled once
     * the ad playback has started.
     *
     * @return {@code true} if playback will not be closed on back button pressed;
     * {@code false} otherwise
     */
    public boolean isBackButtonDisabled() {
        // The default is false, so by default the back button still closes playback.
        return backButtonDisabled;
    }

    /**
     * Sets the audio mode for the video.
     *
     * @param audioEnabled {@code true} if audio is enabled; {@code false} if video is to be muted
     */
    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    /**
     * Sets whether closing of the video after ad has been fired should be allowed or not.
     * Default is set to {@link #DEFAULT_BACK_BUTTON_DISABLED}.
     *
     * @param backButtonDisabled
     */
    public void setBackButtonDisabled(boolean backButtonDisabled) {
        this.backButtonDisabled = backButtonDisabled;
    }

    /**
     * Sets the amount of time for which the video is to be played before allowing
     * skip. The amount is specified in seconds.
     *
     * @param defaultSkipTime
     */
    public void setDefaultSkipTime(int defaultSkipTime) {
        // Stored as given, with no check for zero or negative values.
        this.defaultSkipTime = defaultSkipTime;
    }

    /**
     * Sets the message shown to user when viewing reward offer until the reward is not achieved.
     *
     * @param incentiveMessage
     */
    public void setIncentiveMessage(String incentiveMessage) {
        // Null or text without "##" is stored as given; nothing here checks for the placeholder.
        this.incentiveMessage = incentiveMessage;
    }

    /**
     * Sets the flag indicating whether mute should be shown (true) or not.
     *
     * @param shouldAllowMute
     */
    public void setShouldAllowMute(boolean shouldAllowMute) {
        this.shouldAllowMute = shouldAllowMute;
    }

    /**
     * Sets whether skipping during video playback should be allowed or not.
     *
     * @param shouldAllowSkip
     */
    public void setShouldAllowSkip(boolean shouldAllowSkip) {
        this.shouldAllowSkip = shouldAllowSkip;
    }

    /**
     * Sets whether feedback from user should be collected, or not, in case he chooses to skip the offer.
     *
     * @param shouldCollectFeedback
     */
    public void setShouldCollectFeedback(boolean shouldCollectFeedback) {
        this.shouldCollectFeedback = shouldCollectFeedback;
    }

    /**
     * Sets a flag which indicates whether a confirmation dialog should be shown, or not, before skipping
     *
     * @param shouldSkipConfirm
     */
    public void setShouldSkipConfirm(boolean shouldSkipConfirm) {
        this.shouldSkipConfirm = shouldSkipConfirm;
    }

    /**
     * Sets the message to be shown on user requested skip confirmation.
     * This message is used only when skipping with confirmation is enabled.
     *
     * @param skipConfirmMessage
     */
    public void setSkipConfirmMessage(String skipConfirmMessage) {
        // Stored as given, even when skip confirmation is turned off.
        this.skipConfirmMessage = skipConfirmMessage;
    }

    /**
     * Sets the text to be shown in the negative choice for confirmation dialog.
     *
     * @param skipConfirmNoLabel
     */
    public void setSkipConfirmNoLabel(String skipConfirmNoLabel) {
        this.skipConfirmNoLabel = skipConfirmNoLabel;
    }

    /**
     * Sets the text to be shown in the positive choice for confirmation dialog.
     *
     * @param skipConfirmYesLabel
     */
    public void setSkipConfirmYesLabel(String skipConfirmYesLabel) {
        this.skipConfirmYesLabel = skipConfirmYesLabel;
    }

    /**
     * Sets the message to be shown when skipping of video is not yet allowed.
     *
     * @param skipTimerMessage
     */
    public void setSkipTimerMessage(String skipTimerMessage) {
        this.skipTimerMessage = skipTimerMessage;
    }

}
