/*
 * Collects free-standing helpers for the ad renderer: config lookups clamped to ranges,
 * mediator-dependent timeouts, crash-reporting limits, MRAID error remapping, bid-token expiry
 * checks, and assembly of an AggregatedAd from linear, companion and DEC parts. Compose functions
 * draw the ad badge, the rewarded countdown timer, a reused WebView and the DEC container.
 * detectClicks and waitForUpOnInitialPass form one click-detection gesture loop, which
 * DecContainer installs on its web content. applicationContext keeps one shared context in a
 * top-level value that later calls read back, and crashReportingConfig builds all of its limits
 * through getFromConfigInt.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze

import android.animation.TimeInterpolator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.isOutOfBounds
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastAll
import androidx.compose.ui.util.fastAny
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.moloco.sdk.R
import com.moloco.sdk.acm.MetricEvent
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.bidtoken.ServerBidToken
import com.moloco.sdk.internal.error.crash.CrashReportingConfig
import com.moloco.sdk.internal.ortb.model.CountdownTimerSettings
import com.moloco.sdk.internal.publisher.CustomCountdownTimer
import com.moloco.sdk.internal.publisher.nativead.AdTrackingUrls
import com.moloco.sdk.internal.services.config.ConfigService
import com.moloco.sdk.internal.services.config.ConfigServiceImpl
import com.moloco.sdk.internal.services.events.CustomUserEventBuilderServiceImpl
import com.moloco.sdk.internal.toAlignment
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.CreativeType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RendererOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.WebViewOverlay
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.DecData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.MraidAdError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.AdWebViewContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.InlineInstallHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.AdData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastIconState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AggregatedAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.CompanionAdPart
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.DecAdPart
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.LinearAdPart
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.CountdownTimer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.TrackableButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch.ClickTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.value
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.DecController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearController
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonType
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.RenderedButton
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.SizeInDp
import unnamed.AnimationCallback
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Maps [dx] from the range 1..[dy] onto 0..1, comparing both as unsigned values.
 * When [dy] is at most 1, the result is 0 for a zero [dx] and 1 otherwise.
 */
fun calculateLogRatio(
    dx: Int,
    dy: Int,
): Float {
    // The comparison is unsigned, so a negative dy counts as a huge value and only 0 and 1 take
    // this branch; this avoids dividing by dy - 1 = 0 when dy is 1.
    if (dy.toUInt() <= 1u) {
        return if (dx == 0) 0f else 1f
    }
    // Example: dx = 3 and dy = 5 give (3 - 1) / (5 - 1) = 0.5, while dx = 1 gives 0 and dx = dy
    // gives 1. The result is not clamped, so a dx outside 1..dy lands outside 0..1.
    return (dx.toUInt().toFloat() - 1f) / (dy.toUInt().toFloat() - 1f)
}

fun ConfigService.getFromConfigInt(
    key: String,
    default: Int,
    valueRange: IntRange,
): Int {
    // runCatching turns a failed cast or any lookup exception into null. A receiver that is not
    // ConfigServiceImpl, a missing key or a non-integer string therefore falls back to default.
    // Values are trimmed first, so " 42 " parses as 42. A parsed value outside the range is
    // clamped, not rejected: 500 with range 1..200 gives 200. The default itself is returned
    // without clamping.
    val v = runCatching {
        (this as ConfigServiceImpl).configs[key]?.trim()?.toIntOrNull()
    }.getOrNull()
    // Ensure the value is within the expected range
    return v?.coerceIn(valueRange) ?: default
}

/**
 * The three named mediators each get 8 seconds. Any other name, including null or a differently
 * cased spelling, gets 60 seconds.
 */
fun mediationTimeout(mediator: String?): Duration {
    return when (mediator) {
        "MAX" -> 8.toDuration(DurationUnit.SECONDS)
        "AdMob" -> 8.toDuration(DurationUnit.SECONDS)
        "LevelPlay" -> 8.toDuration(DurationUnit.SECONDS)
        else -> 60.toDuration(DurationUnit.SECONDS)
    }
}

/**
 * Stores the application context of [context] when given and returns the stored application context.
 */
fun applicationContext(context: Context?): Context {
    // A null context leaves the stored value untouched, so callers without a context read whatever
    // an earlier call stored.
    if (context != null) {
        value = context.applicationContext
    }
    return value
}

/**
 * The tag is added whenever the provider function itself is non-null, since creativeTypeName then
 * never returns null. The receiver is returned, not the result of withTag.
 */
fun MetricEvent.withCreativeType(creativeType: (() -> CreativeType?)?): MetricEvent {
    val creativeTypeName = creativeTypeName(creativeType)
    if (creativeTypeName != null) {
        withTag("creative_type", creativeTypeName)
    }
    return this
}

/**
 * Every limit goes through getFromConfigInt. A missing or malformed key yields the listed default,
 * and a present key is clamped to its range, so for example a stored-report count of 0 becomes 1.
 */
fun ConfigService.crashReportingConfig(): CrashReportingConfig {
    val maxStoredReports = getFromConfigInt("CrashReportingMaxStoredReports", 20, 1..200)
    val maxDeliveryAttempts = getFromConfigInt("CrashReportingMaxDeliveryAttempts", 10, 1..50)
    // The day count is turned into milliseconds. The default of 10 days gives 864,000,000 ms, and
    // the 90-day cap gives 7,776,000,000 ms. That exceeds Int range, which is why the Long literal
    // comes first in the product.
    val reportTtlMillis = 86_400_000L * getFromConfigInt("CrashReportingReportTtlDays", 10, 1..90)
    val maxAnrsPerScan = getFromConfigInt("CrashReportingMaxAnrsPerScan", 5, 1..16)
    val maxThreadsPerAnr = getFromConfigInt("CrashReportingMaxThreadsPerAnr", 40, 1..250)
    val maxFramesPerStack = getFromConfigInt("CrashReportingMaxFramesPerStack", 250, 1..250)
    val maxCauseDepth = getFromConfigInt("CrashReportingMaxCauseDepth", 20, 1..20)
    // The arguments are positional and the TTL is computed third but passed last. Swapping two of
    // the Int limits here would still compile, so the order must follow the constructor.
    return CrashReportingConfig(
        maxStoredReports,
        maxDeliveryAttempts,
        maxAnrsPerScan,
        maxThreadsPerAnr,
        maxFramesPerStack,
        maxCauseDepth,
        reportTtlMillis,
    )
}

/**
 * Maps a generic or fullscreen MRAID error to its banner variant; other errors are returned as is.
 */
fun MraidAdError.toBannerError(): MraidAdError {
    // Both the generic and the fullscreen variant of each error map to the same banner error, and
    // the generic timeout maps to the internal timeout. Banner errors and the internal timeout
    // pass through unchanged. Because this when has no else branch, a new enum constant stops
    // compilation until it is mapped here.
    return when (this) {
        MraidAdError.MRAID_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR -> MraidAdError.MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR
        MraidAdError.MRAID_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR -> MraidAdError.MRAID_BANNER_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR
        MraidAdError.MRAID_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR -> MraidAdError.MRAID_BANNER_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR
        MraidAdError.MRAID_WEBVIEW_PAGE_DIDNT_LOAD_ERROR -> MraidAdError.MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR
        MraidAdError.MRAID_WEBVIEW_TIMEOUT_ERROR -> MraidAdError.MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR
        MraidAdError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR -> MraidAdError.MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR
        MraidAdError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR -> MraidAdError.MRAID_BANNER_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR
        MraidAdError.MRAID_FULLSCREEN_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR -> MraidAdError.MRAID_BANNER_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR
        MraidAdError.MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR -> MraidAdError.MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR
        MraidAdError.MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR,
        MraidAdError.MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR,
        MraidAdError.MRAID_BANNER_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR,
        MraidAdError.MRAID_BANNER_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR,
        MraidAdError.MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR,
        -> this
    }
}

fun createAggregatedAd(
    ad: AdData,
    externalLinkHandler: ExternalLinkHandler,
    context: Context,
    customUserEventBuilderService: CustomUserEventBuilderServiceImpl,
    isRewarded: Boolean,
    goNextActionEnabled: Boolean?,
    linearSkipDelaySeconds: Int,
    companionSkipDelaySeconds: Int,
    decSkipDelaySeconds: Int,
    autoStoreOnComplete: Boolean,
    autoStoreOnSkip: Boolean,
    inlineInstallHandler: InlineInstallHandler,
): AggregatedAd {
    // Delegates to the full overload with a freshly constructed RendererOptions(). This overload
    // takes the concrete CustomUserEventBuilderServiceImpl, while the full one accepts the
    // CustomUserEventBuilderService interface.
    return createAggregatedAd(
        ad,
        externalLinkHandler,
        context,
        customUserEventBuilderService,
        isRewarded,
        goNextActionEnabled,
        linearSkipDelaySeconds,
        companionSkipDelaySeconds,
        decSkipDelaySeconds,
        autoStoreOnComplete,
        autoStoreOnSkip,
        RendererOptions(),
        inlineInstallHandler,
    )
}

fun createAggregatedAd(
    ad: AdData,
    externalLinkHandler: ExternalLinkHandler,
    context: Context,
    customUserEventBuilderService: CustomUserEventBuilderService,
    isRewarded: Boolean,
    goNextActionEnabled: Boolean?,
    linearSkipDelaySeconds: Int,
    companionSkipDelaySeconds: Int,
    decSkipDelaySeconds: Int,
    autoStoreOnComplete: Boolean,
    autoStoreOnSkip: Boolean,
    rendererOptions: RendererOptions,
    inlineInstallHandler: InlineInstallHandler,
): AggregatedAd {
    // The linear part is always built. Companion and DEC parts are built only when the AdData
    // carries them.
    val linear = ad.linear
    // The linear skip delay is passed to LinearController as given, whereas the companion and DEC
    // delays below are raised to at least 0.
    val linearController = LinearController(
        linear,
        isRewarded,
        goNextActionEnabled,
        linearSkipDelaySeconds,
        autoStoreOnComplete,
        autoStoreOnSkip,
        context,
        customUserEventBuilderService,
        externalLinkHandler,
        inlineInstallHandler,
        rendererOptions,
    )
    val linearPart = LinearAdPart(linearController)

    val companion = ad.companion
    val companionPart = if (companion != null) {
        // A negative companion skip delay such as -5 becomes 0 before reaching
        // CompanionController.
        CompanionAdPart(
            CompanionController(
                companion,
                companionSkipDelaySeconds.coerceAtLeast(0),
                context,
                customUserEventBuilderService,
                externalLinkHandler,
                isRewarded,
                inlineInstallHandler,
            ),
        )
    } else {
        null
    }

    val dec: DecData? = ad.dec
    val decPart = if (dec != null) {
        // The DEC controller takes the linear creative's icon, so the DEC part shows the same icon
        // as the video.
        val icon = linear.icon
        DecAdPart(
            DecController(
                dec,
                icon,
                decSkipDelaySeconds.coerceAtLeast(0),
                context,
                customUserEventBuilderService,
                externalLinkHandler,
                inlineInstallHandler,
            ),
        )
    } else {
        null
    }

    // listOfNotNull keeps the order linear, companion, DEC and drops absent parts. The list
    // therefore holds one to three parts, always with the linear part first.
    val parts = listOfNotNull(linearPart, companionPart, decPart)
    // Impression and error tracking come from the whole ad, while click tracking is taken from the
    // linear creative alone.
    val tracking = AdTrackingUrls(ad.impressionTracking, linear.tracking.clickTracking, ad.errorTracking)
    return AggregatedAd(parts, tracking)
}

fun createFreezeDetector(
    context: Context,
    linearController: LinearController,
): FreezeDetector {
    // The freeze callback is wrapped in a lambda, so onVideoFreeze is called on the controller
    // when a freeze is reported. The detector is also handed the controller's own coroutine scope.
    return FreezeDetector(
        context,
        linearController.videoPlayer,
        { linearController.onVideoFreeze() },
        linearController.scope,
    )
}

/**
 * Runs a gesture loop that reports every completed click to [onClick].
 */
suspend fun PointerInputScope.detectClicks(onClick: (ClickTracker, PointerInputChange) -> Unit) {
    // A single ClickTracker is created per pointerInput block and shared by every gesture in it.
    // It is passed to onClick together with the up change.
    val clickTracker = ClickTracker(this)
    awaitEachGesture {
        // requireUnconsumed = false lets a down that a child already consumed still start a click.
        awaitFirstDown(requireUnconsumed = false)
        // A null result means the gesture was cancelled by consumption or by leaving the bounds,
        // so no click is reported for it.
        val up = waitForUpOnInitialPass()
        if (up != null) {
            onClick(clickTracker, up)
        }
    }
}

/**
 * Returns null only when no provider is given. A provider that returns null gives "unknown".
 */
fun creativeTypeName(creativeType: (() -> CreativeType?)?): String? {
    if (creativeType == null) {
        return null
    }
    return creativeType()?.name?.lowercase(Locale.ROOT) ?: "UNKNOWN".lowercase(Locale.ROOT)
}

@Composable
fun AdBadge(
    modifier: Modifier,
    onAdBadgeClicked: (String) -> Unit,
) {
    // The click handler receives this fixed policy address; the badge only passes it on and does
    // not open it.
    val advertisingPolicyUrl = "https://cdn.adnetwork.example/advertising-policy.html"
    val contentDescription = "Ad Badge"
    // The test tag is the same string as the content description. requiredSize fixes the badge at
    // 12 dp regardless of incoming constraints, and because clickable follows it, the tap area is
    // also 12 dp.
    val badgeModifier = modifier
        .semantics { testTag = contentDescription }
        .requiredSize(12.dp)
        .clickable { onAdBadgeClicked(advertisingPolicyUrl) }

    Image(
        painter = painterResource(id = R.drawable.moloco_ad_badge),
        contentDescription = contentDescription,
        modifier = badgeModifier,
        contentScale = ContentScale.Fit,
    )
}

@Composable
fun ActivityEffect(
    activity: Activity,
) {
    // Reading isWindowFocused and keying the effect on it restarts the effect on each focus
    // change. Only gaining focus hides the bars.
    val isWindowFocused = LocalWindowInfo.current.isWindowFocused
    // Re-applies the immersive mode whenever the window regains focus.
    LaunchedEffect(isWindowFocused) {
        if (isWindowFocused) {
            // The swipe behavior lets the user reveal the bars briefly before they hide again.
            // Hiding systemBars covers both the status and the navigation bars.
            WindowCompat.getInsetsController(activity.window, activity.window.decorView).run {
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }
}

/**
 * Fades [view] in or out; a hidden view is made gone once the fade-out ends.
 */
fun animateVisibility(
    view: View,
    show: Boolean,
    durationMillis: Long,
    interpolator: TimeInterpolator,
    callback: AnimationCallback,
) {
    // Cancelling first stops a running fade. A cancelled ViewPropertyAnimator skips its end
    // action, so a fade-out interrupted by a show never sets GONE or fires its callback.
    view.animate().cancel()
    if (show) {
        // The view is made visible before fading in so the alpha change is drawn. The fade starts
        // from the current alpha, so a view left at 0 by a fade-out rises from fully transparent.
        view.visibility = View.VISIBLE
        view.animate()
            .alpha(1f)
            .setDuration(durationMillis)
            .setInterpolator(interpolator)
            .withEndAction { callback.onAnimationEnd() }
            .start()
        return
    }
    // The view stays visible while fading out. It becomes GONE only in the end action, which then
    // notifies the callback.
    view.animate()
        .alpha(0f)
        .setDuration(durationMillis)
        .setInterpolator(interpolator)
        .withEndAction {
            view.visibility = View.GONE
            callback.onAnimationEnd()
        }
        .start()
}

@Composable
fun WebViewContent(
    webView: WebView,
    modifier: Modifier,
    overlay: WebViewOverlay?,
) {
    // The factory hands back the caller's WebView instead of creating one, so the same instance
    // keeps its loaded page across compositions.
    AndroidView(
        factory = { webView },
        modifier = modifier,
    )
    // The overlay, when present, is composed after the WebView with an empty content lambda;
    // nothing is composed for a null overlay.
    overlay?.Content {}
    // The same WebView instance is reused, so it is detached when it leaves the composition.
    DisposableEffect(webView) {
        // An Android View can have only one parent, so removing the WebView here lets a later
        // AndroidView attach the same instance without failing.
        onDispose {
            (webView.parent as? ViewGroup)?.removeView(webView)
        }
    }
}

@Composable
fun RewardedCountdownTimer(
    timerUiSettings: CountdownTimerSettings,
    secondsLeft: Int,
    totalSeconds: Int,
    onSkipAfterDurationReached: () -> Unit,
) {
    // The timer is square: the single size value is used for both width and height, and only the
    // width is passed on to the timer composables.
    val timerSizeValue = timerUiSettings.size
    val timerSize = DpSize(timerSizeValue.dp, timerSizeValue.dp)
    // Alignment comes from the two alignment settings and places the timer inside the full-screen
    // Box, for example in a corner.
    val alignment = toAlignment(timerUiSettings.horizontalAlignment, timerUiSettings.verticalAlignment)
    val foregroundColor = timerUiSettings.foregroundColor
    val backgroundColor = timerUiSettings.backgroundColor
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = alignment,
    ) {
        // The default timer takes precedence. A custom timer is drawn only when its icon URL is
        // non-empty; otherwise the Box is laid out but shows nothing.
        if (timerUiSettings.isDefaultTimer) {
            val timerTag = "rewarded_countdown_timer"
            // The default and the custom timer get the same colors, the 0.dp argument, the width,
            // the skip callback and the second counts. Only the custom one also receives the icon
            // URL, and each gets its own test tag.
            CountdownTimer(
                foregroundColor,
                backgroundColor,
                Modifier.semantics { testTag = timerTag },
                0.dp,
                timerSize.width,
                onSkipAfterDurationReached,
                null,
                secondsLeft,
                totalSeconds,
            )
        } else if (!timerUiSettings.customIconUrl.isNullOrEmpty()) {
            val customIconUrl = timerUiSettings.customIconUrl
            val timerTag = "rewarded_countdown_timer_custom"
            CustomCountdownTimer(
                foregroundColor,
                backgroundColor,
                Modifier.semantics { testTag = timerTag },
                0.dp,
                timerSize.width,
                onSkipAfterDurationReached,
                customIconUrl,
                null,
                secondsLeft,
                totalSeconds,
            )
        }
    }
}

@Composable
fun DecContainer(
    state: DecController,
    onClick: () -> Unit,
    privacyIcon: (@Composable BoxScope.(iconState: VastIconState, onDisplayed: () -> Unit, onIconClick: () -> Unit) -> Unit)?,
    modifier: Modifier,
) {
    // Keyed on Unit, so onDisplayStarted runs once each time the container enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        state.onDisplayStarted()
    }

    Box(modifier = modifier) {
        // Each detected click first calls the controller's onClick and then the caller's onClick.
        // The ClickTracker and change passed by detectClicks are ignored.
        val contentModifier = Modifier
            .semantics { testTag = "DECContainer" }
            .pointerInput(Unit) {
                detectClicks { _, _ ->
                    state.onClick()
                    onClick()
                }
            }
        // Clicks are detected on the web content's modifier rather than on the outer Box.
        AdWebViewContent(contentModifier, state.markup, {}, state.markupState)
        if (privacyIcon != null) {
            // collectAsState subscribes to the icon's state flow, so the icon recomposes as it
            // changes. The icon is drawn only when the caller supplies a renderer, and it reports
            // display and clicks back to the controller.
            val iconState = state.privacyIcon.state.collectAsState().value
            privacyIcon(iconState, state::onVastPrivacyIconDisplayed, state::onVastPrivacyIconClick)
        }
    }
}

@Composable
fun AdBadgeWithContent(
    onButtonRendered: (RenderedButton) -> Unit,
    modifier: Modifier,
    onAdBadgeClicked: (String) -> Unit,
) {
    // TrackableButton reports the badge as AD_BADGE through onButtonRendered around the badge
    // content.
    TrackableButton(
        buttonType = ButtonType.AD_BADGE,
        onButtonRendered = onButtonRendered,
    ) {
        AdBadge(modifier, onAdBadgeClicked)
    }
}

/**
 * Tells whether the token expires within the next two minutes of [currentTimeInMillis].
 */
fun ServerBidToken.isExpired(currentTimeInMillis: Long): Boolean {
    // expirationTimestampSec is in seconds and is converted to milliseconds for the comparison.
    // Example: an expiry at 1,000 s is 1,000,000 ms, so the token counts as expired from 880,000
    // ms on, including exactly at that moment.
    val expirationTimeMillis = TimeUnit.SECONDS.toMillis(expirationTimestampSec)
    val expired = currentTimeInMillis >= expirationTimeMillis - 120_000L
    // The threshold in this log message is fixed text. Changing the margin above without updating
    // this string makes the log misleading.
    MolocoLogger.debugBuildLog(
        "ServerBidTokenCache",
        "[sbt] currentTimeInMillis: $currentTimeInMillis, expirationTimeMillis: $expirationTimeMillis, expiredThresholdMillis: 120000, expired: $expired",
    )
    return expired
}

/**
 * The same three mediators as in mediationTimeout get 26 seconds each instead of 8. Any other
 * name, including null, still gets 60 seconds.
 */
fun extendedMediationTimeout(mediator: String?): Duration {
    return when (mediator) {
        "MAX" -> 26.toDuration(DurationUnit.SECONDS)
        "AdMob" -> 26.toDuration(DurationUnit.SECONDS)
        "LevelPlay" -> 26.toDuration(DurationUnit.SECONDS)
        else -> 60.toDuration(DurationUnit.SECONDS)
    }
}

/**
 * Maps a generic or banner MRAID error to its fullscreen variant; other errors are returned as is.
 */
fun MraidAdError.toFullscreenError(): MraidAdError {
    // Mirrors toBannerError in the other direction. Generic and banner errors become their
    // fullscreen form, the generic timeout becomes the internal timeout, and fullscreen errors and
    // the internal timeout pass through. It is also exhaustive without else.
    return when (this) {
        MraidAdError.MRAID_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR -> MraidAdError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR
        MraidAdError.MRAID_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR -> MraidAdError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR
        MraidAdError.MRAID_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR -> MraidAdError.MRAID_FULLSCREEN_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR
        MraidAdError.MRAID_WEBVIEW_PAGE_DIDNT_LOAD_ERROR -> MraidAdError.MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR
        MraidAdError.MRAID_WEBVIEW_TIMEOUT_ERROR -> MraidAdError.MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR
        MraidAdError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR,
        MraidAdError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR,
        MraidAdError.MRAID_FULLSCREEN_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR,
        MraidAdError.MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR,
        MraidAdError.MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR,
        -> this
        MraidAdError.MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR -> MraidAdError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR
        MraidAdError.MRAID_BANNER_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR -> MraidAdError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR
        MraidAdError.MRAID_BANNER_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR -> MraidAdError.MRAID_FULLSCREEN_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR
        MraidAdError.MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR -> MraidAdError.MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR
    }
}

/**
 * Converts a pixel size to density-independent pixels of the system display.
 */
fun pxToDpSize(widthPx: Float, heightPx: Float): SizeInDp {
    // Pixel values are truncated to whole pixels before dividing, and the density comes from the
    // system resources, not from a context. Example: 301.7 px at density 2.0 gives 150.5 dp.
    return SizeInDp(
        widthPx.toInt() / Resources.getSystem().displayMetrics.density,
        heightPx.toInt() / Resources.getSystem().displayMetrics.density,
    )
}

/**
 * Waits on the initial pass until all pointers are up and returns the first change,
 * or returns null when a change is consumed or leaves the bounds.
 */
suspend fun AwaitPointerEventScope.waitForUpOnInitialPass(): PointerInputChange? {
    // The loop has no timeout, so a gesture held for a long time still ends as a click once all
    // pointers lift.
    while (true) {
        // The Initial pass runs before children see the event, so the up is observed even when a
        // child consumes it later.
        val event = awaitPointerEvent(PointerEventPass.Initial)
        if (event.changes.fastAll { it.changedToUp() }) {
            // With several pointers lifting in the same event, only the first change is returned.
            return event.changes[0]
        }

        // Any change that is already consumed, or that lies outside the bounds extended by
        // extendedTouchPadding, cancels the click.
        if (event.changes.fastAny { it.isConsumed || it.isOutOfBounds(size, extendedTouchPadding) }) {
            return null
        }

        // Check for cancel by position consumption on the final pass.
        val consumeCheck = awaitPointerEvent(PointerEventPass.Final)
        // Reading the Final pass of the same event shows what children consumed during it, so a
        // child's scroll or drag also cancels the click.
        if (consumeCheck.changes.fastAny { it.isConsumed }) {
            return null
        }
    }
}
