package com.pubmatic.sdk.video.vastmodels

import com.pubmatic.sdk.common.ctaoverlay.POBCTAOverlayData
import com.pubmatic.sdk.common.log.POBLog

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * This class provides methods to parse PubMatic-specific data from VAST ad creative extensions.
 */
internal object POBVastCreativeExtensionParser {
    private const val TAG = "POBVastCreativeExtensionParser"

    /**
     * Parses a [POBVastCreative] object to extract PubMatic-specific extension data.
     * This method takes the PubMatic extension of the provided VAST creative
     * and attempts to parse its content into a [POBVastPubMaticExtensionData] object.
     *
     * @param creative The [POBVastCreative] object to parse.
     * @return A [POBVastPubMaticExtensionData] object containing the parsed extension data,
     *         or null if the extension is not found or an error occurs during parsing.
     */
    @JvmStatic
    fun parse(creative: POBVastCreative): POBVastPubMaticExtensionData? {
        val extension = creative.pubMaticExtension
        val stringData = extension?.value
        try {
            if (stringData != null) {
                // Malformed JSON throws here and is caught below, so the whole extension result
                // becomes null rather than partial data.
                val jsonData = JSONObject(stringData)
                return POBVastPubMaticExtensionData(
                    ctaOverlayData = parseCtaOverlay(jsonData),
                    useInAppBrowser = parseInAppBrowser(jsonData)
                )
            }
        } catch (exception: Exception) {
            POBLog.error(TAG, "Failed to parse PubMatic CreativeExtension: %s", exception.message)
        }

        // Reached when there is no extension, the extension has no value, or the JSON was invalid.
        return null
    }

    /**
     * Parses the CTA Overlay configuration from a JSONObject.
     *
     * @param extensionJson The JSONObject containing the CTA Overlay configuration data.
     * @return A [POBCTAOverlayData] object representing the parsed configuration,
     *         or `null` if parsing fails.
     */
    private fun parseCtaOverlay(extensionJson: JSONObject): POBCTAOverlayData? {
        // A missing or non-object "ctaoverlay" gives null without logging.
        val jsonData = extensionJson.optJSONObject("ctaoverlay") ?: return null
        return try {
            POBLog.debug(
                TAG, "CTAOverlay data received from VAST CreativeExtensions: %s", jsonData
            )
            // Failures are caught here, so a bad overlay does not discard the in-app browser
            // preference parsed alongside it.
            POBCTAOverlayData.parse(jsonData)
        } catch (e: Exception) {
            POBLog.error(
                TAG, "Failed to parse CTA Overlay from CreativeExtension: %s", e.message
            )
            null
        }
    }

    /**
     * Parses the preference to use in-app browser for ad interactions from VAST extension.
     * The preference is indicated by the value of the "enableinappbrowser" field.
     *
     * @return True if the ad is configured to use the in-app browser, false if configured
     *   to use the external browser, or null if the setting is not defined or invalid.
     */
    private fun parseInAppBrowser(extensionJson: JSONObject): Boolean? {
        if (extensionJson.has("enableinappbrowser")) {
            // has() is checked first, so -1 here means the key exists but its value is not
            // readable as an int (e.g. a non-numeric string); any value other than 0 or 1 is
            // reported as invalid.
            return when (val enableInAppBrowser = extensionJson.optInt("enableinappbrowser", -1)) {
                1 -> {
                    POBLog.debug(TAG, "In-app browser preference received from VAST CreativeExtensions: %s", "internal")
                    true
                }
                0 -> {
                    POBLog.debug(TAG, "In-app browser preference received from VAST CreativeExtensions: %s", "external")
                    false
                }
                else -> {
                    POBLog.error(
                        TAG, "Invalid enableinappbrowser value in CreativeExtension: %s", extensionJson.opt("enableinappbrowser")
                    )
                    null
                }
            }
        }
        // A missing key yields null, as does an invalid value, so callers cannot distinguish the
        // two.
        return null
    }
}
