package com.pubmatic.sdk.openwrap.core

import com.pubmatic.sdk.common.POBAdAttributes
import com.pubmatic.sdk.common.POBAdFormat
import com.pubmatic.sdk.common.POBDataType
import com.pubmatic.sdk.common.isFullscreenAd
import com.pubmatic.sdk.common.isMrec

import kotlin.jvm.JvmStatic

/**
 * Utility class responsible for resolving [POBAdAttributes] based on given criteria.
 *
 * This object contains methods to resolve both display-based and video-based ad attributes
 * that are used to configure the behavior and appearance of ads.
 */
object POBAdAttributesResolver {

    /**
     * Resolves [POBAdAttributes] based on the ad attribute data.
     *
     * @param adAttributeData The data used for resolving attributes.
     * @return [POBAdAttributes] representing the resolved attributes.
     */
    @JvmStatic
    fun resolve(adAttributeData: POBAdAttributeData): POBAdAttributes {
        // Attributes are appended in a fixed order: format attributes first, then MRAID, then
        // in-app browser.
        val attributes = mutableListOf<Int>().apply {

            // Add ad format specific attributes
            if (adAttributeData.isVideo) {
                // Video attributes depend only on the format; no other attribute is added here for
                // video, and formats not listed below contribute nothing.
                addVideoFormatAttributes(adAttributeData.adFormat)
            } else {
                addFormatAttributes(adAttributeData.adFormat)
            }

            // Add MRAID Attributes
            addMraidAttributes(adAttributeData)

            // Add in app browser attribute
            addInAppBrowserAttribute()
        }.toIntArray()

        return POBAdAttributes.of(attributes)
    }

    /**
     * Adds ad format-specific attributes to the list.
     *
     * @param format The ad format used to determine which attributes to add.
     */
    private fun MutableList<Int>.addFormatAttributes(format: POBAdFormat) {
        when {
            format == POBAdFormat.APP_OPEN_AD -> {
                add(POBDataType.POBAdAttributes.CTAOverlay.type)
            }

            format == POBAdFormat.BANNER -> {
                add(POBDataType.POBAdAttributes.EngageToClose.type)
            }

            // Checked after the exact APP_OPEN_AD and BANNER matches, so a format matching an
            // earlier branch never reaches this one; the first matching branch wins.
            format.isMrec() || format.isFullscreenAd() -> {
                add(POBDataType.POBAdAttributes.EngageToClose.type)
                add(POBDataType.POBAdAttributes.CTAOverlay.type)
            }
        }
    }

    /**
     * Adds video ad format-specific attributes to the list.
     *
     * @param format The ad format used to determine which attributes to add.
     */
    private fun MutableList<Int>.addVideoFormatAttributes(format: POBAdFormat) {
        when (format) {
            // For interstitial or rewarded video the list order is EngageToClose,
            // TrueDoubleEndCard, CTAOverlay; TrueDoubleEndCard is only ever added here.
            POBAdFormat.INTERSTITIAL, POBAdFormat.REWARDEDAD -> {
                add(POBDataType.POBAdAttributes.EngageToClose.type)
                add(POBDataType.POBAdAttributes.TrueDoubleEndCard.type)
                add(POBDataType.POBAdAttributes.CTAOverlay.type)             }

            POBAdFormat.APP_OPEN_AD -> {
                add(POBDataType.POBAdAttributes.CTAOverlay.type)
            }

            else -> {
                // Any video format other than interstitial, rewarded or app-open gets CTAOverlay
                // only if it is an MREC; otherwise nothing is added.
                if (format.isMrec()) {
                    add(POBDataType.POBAdAttributes.CTAOverlay.type)
                }
            }
        }
    }

    /**
     * Adds MRAID-related attributes to the list.
     *
     * @param adAttributeData The data used to determine MRAID attributes.
     */
    private fun MutableList<Int>.addMraidAttributes(adAttributeData: POBAdAttributeData) {
        if (adAttributeData.isMraidAppStatusEnabled) {
            add(POBDataType.POBAdAttributes.MraidAppStatus.type)
        }
    }

    /**
     * Adds in-app browser attribute.
     */
    private fun MutableList<Int>.addInAppBrowserAttribute() {
        // Added unconditionally, so every resolved attribute set contains InAppBrowser, even when
        // no format attribute applied.
        add(POBDataType.POBAdAttributes.InAppBrowser.type)
    }
}
