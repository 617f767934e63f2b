package com.pubmatic.sdk.video.vastmodels

import com.pubmatic.sdk.common.ctaoverlay.POBCTAOverlayData

/**
 * A data class for holding PubMatic-specific VAST extension data.
 *
 * This class encapsulates the CTA overlay configuration and the preferred browser setting,
 * typically parsed from a VAST CreativeExtension.
 *
 * @property ctaOverlayData The CTA overlay configuration data, or `null` if not specified.
 * @property useInAppBrowser A flag indicating whether to use the in-app browser. `true` for internal,
 * `false` for external, or `null` if not specified.
 */
data class POBVastPubMaticExtensionData(val ctaOverlayData: POBCTAOverlayData? = null,
                                        val useInAppBrowser: Boolean? = null)
