/*
 * Runs a single ad load as a suspending job. An AdRequestTask built from the payload and the
 * request's config and logger is run, and its events are forwarded to AdLoadRequest. When a logger
 * exists, the response is reported before it is handed to onResponse. Failures never propagate;
 * they become error and status notifications instead.
 */
package com.inmobi.media

import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.ads.network.common.model.AdResponse

/**
 * Requests an ad for the given payload and hands the response or the failure to [adRequest].
 */
class AdLoadWorkJob(
    private val payload: ByteArray,
    private val adRequest: AdLoadRequest,
) {
    suspend fun execute() {
        val task = AdRequestTask(payload, adRequest.loadParams.requestConfig, adRequest.logger)
        try {

            val response: AdResponse = task
                .run { event -> forwardEvent(adRequest, event) }

            // With no logger the report is skipped, but onResponse still runs.
            adRequest.logger?.let { logger ->
                AdEventReporter.report(
                    adRequest.loadParams.reportContext,
                    adRequest.loadParams.reportParams,
                    response,
                    logger,
                )
            }
            adRequest.onResponse(response)

        } catch (e: AdLoadException) {
            (e.errorInfo as? ErrorDetail)?.also { adRequest.notifyError(it.params) }
            // Error params go out only for an ErrorDetail; the failure status is sent either way.
            adRequest.notifyFailure(e.requestStatus, true, 0.toShort())

        } catch (t: Throwable) {
            adRequest.logger?.log("n1", "doAdLoadWork: $t")
            ErrorReporter.report(ErrorEvent(t))
            adRequest.notifyError(mutableMapOf("errorCode" to 2363.toShort()))
            adRequest.notifyStatus(InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR), 0.toShort())
        }
    }

    /** Passes an ad event raised while the request runs on to [AdLoadRequest]. */
    private fun forwardEvent(request: AdLoadRequest, event: AdEvent) {
        AdLoadRequest.onAdEvent(request, event)
    }
}
