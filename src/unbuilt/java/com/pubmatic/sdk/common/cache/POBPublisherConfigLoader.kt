/*
 * Fetches a publisher's remote configuration, allowing one request at a time, and reports the
 * result through a callback. fetch claims an atomic flag, checks connectivity, builds a tagged
 * JSON request keyed by publisher id with a fixed timeout, and hands it to the network handler.
 * The anonymous listener maps the outcome: a parsed config on success, an empty default config on
 * 404, and null on no network, a null body, a parse error or any other failure. On normal
 * completion, each path clears the flag after the callback returns, so a later fetch can run.
 */
package com.pubmatic.sdk.common.cache

import android.content.Context
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.common.log.POBLog
import com.pubmatic.sdk.common.models.POBPublisherConfig
import com.pubmatic.sdk.common.network.POBHttpRequest
import com.pubmatic.sdk.common.network.POBNetworkHandler
import com.pubmatic.sdk.common.network.POBNetworkMonitor
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

/**
 * Fetches publisher configuration from the remote endpoint.
 *
 * The result is delivered through [PublisherConfigLoadCallback].
 */
object POBPublisherConfigLoader {

    /**
     * True while a request is outstanding; fetch calls made during that time return without
     * invoking their callback.
     */
    private val fetchInProgress = AtomicBoolean(false)

    /**
     * A null argument means no usable config, while a default-constructed config means the server
     * reported none for this publisher.
     */
    interface PublisherConfigLoadCallback {
        fun onPublisherConfigLoaded(info: POBPublisherConfig?)
    }

    /**
     * Fetches the publisher configuration from the remote endpoint.
     * Safe to call multiple times — only the first call while no fetch is in progress will proceed.
     */
    @JvmStatic
    fun fetch(
        context: Context,
        networkHandler: POBNetworkHandler,
        publisherId: String,
        callback: PublisherConfigLoadCallback
    ) {
        // Atomically claims the fetch slot; a caller arriving before the current fetch finishes is
        // dropped, and its callback is never called.
        if (!fetchInProgress.compareAndSet(false, true)) {
            return
        }

        // With no network the request is skipped and null is reported; the flag is released only
        // after the callback, so the slot stays held while it runs.
        if (!POBNetworkMonitor.isNetworkAvailable(context)) {
            callback.onPublisherConfigLoaded(null)
            fetchInProgress.set(false)
            return
        }

        // publisherId fills the single %s placeholder in the path.
        val url = "https://ads.config-host.example/AdServer/js/pwt/%s/config.json".format(publisherId)
        val request = POBHttpRequest().apply {
            setUrl(url)
            setRequestTag("publisher_config")
            setTimeout(5000)
        }

        POBLog.debug(TAG, "Requesting publisher config with url - : %s", url)
        networkHandler.sendJSONRequest(
            request,
            object : POBNetworkHandler.POBNetworkListener<JSONObject> {
                override fun onSuccess(response: JSONObject?) {
                    // The finally block releases the slot even when building the config or the
                    // callback throws.
                    try {
                        POBLog.debug(TAG, "Received publisher config for publisher %s, response - %s", publisherId, response)
                        if (response != null) {
                            // A JSONException raised while building the config is caught below and
                            // reported as null.
                            callback.onPublisherConfigLoaded(POBPublisherConfig.build(response))
                        } else {
                            callback.onPublisherConfigLoaded(null)
                        }
                    } catch (e: JSONException) {
                        POBLog.debug(TAG, "Publisher config parse error: %s", e.message ?: "Invalid publisher config JSON")
                        callback.onPublisherConfigLoaded(null)
                    } finally {
                        fetchInProgress.set(false)
                    }
                }

                override fun onFailure(error: POBError) {
                    // A 404 is treated as an account with no remote settings rather than as an
                    // error, so the caller gets an empty default config instead of null.
                    if (error.getErrorCode() == 404) {
                        POBLog.info(
                            TAG,
                            "No remote configurations are detected for publisher %s. " +
                                "This is expected for accounts without additional configuration — " +
                                "ads will be served using default settings.",
                            publisherId
                        )
                        callback.onPublisherConfigLoaded(POBPublisherConfig())
                    } else {
                        // Any other error code is logged and reported as null.
                        POBLog.debug(TAG, "Publisher config request status code: %d for %s", error.getErrorCode(), publisherId)
                        callback.onPublisherConfigLoaded(null)
                    }
                    fetchInProgress.set(false)
                }
            }
        )
    }

    private const val TAG = "POBPublisherConfigLoader"
}
