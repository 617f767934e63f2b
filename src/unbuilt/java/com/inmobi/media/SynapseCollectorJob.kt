package com.inmobi.media

import android.content.Context
import com.inmobi.media.core.config.models.SignalsConfig

/**
 * Runs a synapse signal collection with the given context, signals provider and config.
 */
class SynapseCollectorJob(
    private val context: Context,
    private val dataSource: SignalsProvider,
    private val config: SignalsConfig.SynapseCollectorConfig,
) {
    /**
     * Nothing is caught here, so any failure from the collection reaches the caller of execute.
     */
    suspend fun execute() = SynapseCollector.collect(context, dataSource, config)

}
