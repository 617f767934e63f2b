package unnamed

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import io.bidmachine.UserAgentManager
import java.util.concurrent.ExecutorService

object LinkLauncher {
    @JvmField
    val dispatcher: ExternalLinkOpener = ExternalLinkOpener()

    @JvmField
    val webHandler: SchemeLinkHandler

    @JvmField
    val appHandler: SchemeLinkHandler

    init {
        // Both handlers share one provider instance.
        val codecInfoProvider = CodecInfoProvider(24)
        webHandler = SchemeLinkHandler(codecInfoProvider, dispatcher, 1)
        appHandler = SchemeLinkHandler(codecInfoProvider, AppLinkMatcher(11), 2)
    }

    @JvmField
    val handlers: List<LinkHandler> = listOf(webHandler, appHandler, FallbackLinkHandler())

    /**
     * Starts activity by specified url.
     *
     * @param context context to launch from.
     * @param uri  [Uri] of link.
     * @param linkHandlerCallback receives the launch result.
     */
    @JvmStatic
    fun launch(context: Context, uri: Uri, linkHandlerCallback: LaunchCallback?) {

        for (handler in handlers) {
            if (handler.canHandle(uri)) {
                handler.handle(context, uri, linkHandlerCallback)
                return
            }
        }

        // Reached only when no handler accepts the uri. A non-http(s) uri with a scheme goes
        // straight to an intent; a uri without a scheme fails at once.
        if (uri.scheme != "http" && uri.scheme != "https") {
            if (uri.scheme != null) {
                LaunchResults.deliver(IntentStarter.launchIntent(context, uri.toString()), linkHandlerCallback)
                return
            }
            DebugLog.log("IntentLauncher", true, "launch - Invalid uri: %s", uri)
            LaunchResults.deliver(LaunchResult.FAILURE, linkHandlerCallback)
            return
        }

        // Http links run on the opener's executor with the application context, so the task does
        // not keep the caller's context.
        val applicationContext: Context = context.applicationContext
        (dispatcher.executor as ExecutorService).execute(
            HttpLinkTask(dispatcher, applicationContext, uri, linkHandlerCallback)
        )
    }

    /**
     * Starts activity by specified url.
     *
     * @param context context to launch from.
     * @param url link url.
     * @param linkHandlerCallback link handler callback.
     */
    @JvmStatic
    fun launchUrl(
        context: Context,
        url: String,
        linkHandlerCallback: LinkHandlerCallback?,
    ) {
        launch(context, UriParser.parse(url), linkHandlerCallback)
    }

    /**
     * Sends a request to the provided URL; does nothing when the URL is blank.
     * A failure to schedule the request is reported to the request itself.
     *
     * @param url The URL to which the request is sent.
     */
    @JvmStatic
    @Suppress("unused")
    fun sendRequest(url: String?) {
        val trimmedUrl = StringUtil.trimmed(url)
        if (trimmedUrl.isNullOrEmpty()) {
            return
        }

        val headers = HashMap<String, String>()
        val queryParameters = HashMap<String, String>()
        val appInfo = SdkEnvironment.appInfo
        val userAgent: String? = if (appInfo != null) {
            UserAgentManager.getUserAgent(appInfo.context)
        } else {
            null
        }
        if (!TextUtils.isEmpty(userAgent)) {
            headers["User-Agent"] = userAgent!!
        }
        val httpRequest = PingRequest(trimmedUrl, headers, queryParameters, null, null)
        val executor = PingRequest.DEFAULT_EXECUTOR
        val disposable = httpRequest.executor
        val call = httpRequest.activeCall
        // A call already set on the request is cancelled only when both it and an executor are
        // present.
        if (disposable != null && call != null) {
            (disposable as CancellableExecutor).cancel(call, true)
        }
        httpRequest.activeCall = null
        httpRequest.executor = executor
        val wrappedCallable = PingCall(httpRequest)
        httpRequest.activeCall = wrappedCallable
        // Errors thrown by execute, such as a rejection, are passed to onFailure instead of
        // propagating.
        try {
            executor.execute(wrappedCallable)
        } catch (throwable: Throwable) {
            httpRequest.onFailure(AdError(throwable))
        }
    }
}
