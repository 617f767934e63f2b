package com.pubmatic.sdk.common.models

import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * Represents the configuration settings for a Publisher.
 */
class POBPublisherConfig {
    /**
     * Device signals collection enable/disable.
     */
    var isDeviceSignalEnabled: Boolean = true
        /**
         * Only build() sets this flag; it defaults to enabled.
         */
        private set

    /**
     * The timestamp (in milliseconds) when this publisher config was created.
     */
    private val createdAtMillis = System.currentTimeMillis()

    val createdAt: Long
        get() {
            return createdAtMillis
        }

    // Expires one day after creation
    fun isExpired(): Boolean {
        // 86,400,000 ms is 24 hours, measured from when this object was constructed.
        return System.currentTimeMillis() - createdAtMillis > 86400000L
    }

    companion object {

        @JvmStatic
        fun build(jsonObject: JSONObject): POBPublisherConfig {
            return POBPublisherConfig().apply {
                // Default to true if missing or invalid
                isDeviceSignalEnabled = jsonObject.optInt("eds", 1) != 0
            }
        }
    }
}
