/*
 * Carries a URL, a fallback URL and an in-app-browser flag; each one defaults when omitted.
 */
package com.pubmatic.sdk.common.browser

data class POBUrlHandlerConfig @JvmOverloads constructor(
    val url: String? = null,
    val fallbackUrl: String? = null,
    val isInAppBrowserEnabled: Boolean = false
)
