package com.pubmatic.sdk.openwrap.core

import com.pubmatic.sdk.common.POBAdFormat

/**
 * Data class containing information required to resolve ad attributes.
 *
 * @property adFormat The ad format of the ad.
 * @property isMraidAppStatusEnabled True if MRAID app status is enabled, else false.
 * @property isVideo True if video ad attributes are required, else false.
 */
data class POBAdAttributeData(
    val adFormat: POBAdFormat,
    val isMraidAppStatusEnabled: Boolean,
    val isVideo: Boolean = false
)
