package com.pubmatic.sdk.common.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import com.pubmatic.sdk.common.log.POBLog
import com.pubmatic.sdk.common.utility.POBUtils

/**
 * Centralized helper for Chrome Custom Tabs (CCT) support.
 *
 * Uses the Jetpack Custom Tabs library's [CustomTabsClient.getPackageName]
 * for package resolution.
 *
 * Resolved once at init, cached for app lifetime.
 */
object POBChromeCustomTabHelper {

    private const val TAG = "POBChromeCustomTabHelper"

    /**
     * Resolved at init via [CustomTabsClient.getPackageName] and cached.
     * Null means "not yet checked", empty string means "checked, no provider found on device".
     * Callers use [getProviderPackage] which maps both null and empty to null.
     */
    @Volatile
    private var providerPackage: String? = null

    /**
     * Returns the resolved Custom Tabs provider package name, or null if:
     * - Init has not completed yet (not yet checked)
     * - No CCT provider was found on the device (confirmed absent)
     */
    private fun getProviderPackage(): String? {
        return providerPackage?.takeIf { it.isNotEmpty() }
    }

    /**
     * Resolves the Custom Tabs provider package using the Jetpack library.
     * Must be called on a background thread.
     */
    private fun resolveProviderPackage(context: Context) {
        try {
            val pkg = CustomTabsClient.getPackageName(context.applicationContext, null)
            // An empty string marks the lookup as done with no provider, so init will not try
            // again for the life of the process.
            providerPackage = pkg ?: ""
            if (pkg != null) {
                POBLog.debug(TAG, "Chrome Custom Tabs provider: %s", pkg)
            } else {
                POBLog.debug(TAG, "No Chrome Custom Tabs provider found on device")
            }
        } catch (exception: Exception) {
            POBLog.error(TAG, "Failed to resolve Chrome Custom Tabs provider: %s", exception)
            // A failure is cached as "no provider" too, so the lookup is not retried.
            providerPackage = ""
        }
    }

    /**
     * Initializes CCT support detection in the background.
     * Safe to call multiple times — only the first call triggers the check.
     */
    @JvmStatic
    fun init(context: Context) {
        // This only skips work after a result is stored; calls made before the background lookup
        // finishes each start another lookup.
        if (providerPackage != null) {
            return
        }
        POBUtils.runOnBackgroundThread {
            resolveOnBackground(context)
        }
    }

    /**
     * Checks if the CCT provider has already been resolved.
     * Call [init] early to ensure this is ready by the time the user clicks.
     */
    @JvmStatic
    fun isSupported(): Boolean = getProviderPackage() != null

    /**
     * Opens a URL using the cached Chrome Custom Tabs provider.
     * Returns true if the tab was successfully launched, false otherwise.
     */
    @JvmStatic
    fun launchUrl(context: Context, url: String): Boolean {
        val pkg = getProviderPackage()
        // A null from getProviderPackage covers both "still resolving" and "no provider", so a
        // click before init finishes returns false.
        if (pkg.isNullOrEmpty() || url.isEmpty()) {
            return false
        }

        return try {
            val customTabsIntent = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()

            // Pinning the package keeps the launch on the provider found at init instead of
            // letting the system pick a handler.
            customTabsIntent.intent.setPackage(pkg)

            // A non-Activity context, such as the application context, cannot start an activity
            // without a new task.
            if (context !is Activity) {
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // Launch failures, such as an uninstalled provider, are caught below and reported as
            // false.
            customTabsIntent.launchUrl(context, Uri.parse(url))
            true
        } catch (exception: Exception) {
            POBLog.error(TAG, "Error launching Chrome Custom Tab for url %s : %s", url, exception.message)
            false
        }
    }

    private fun resolveOnBackground(context: Context) {
        resolveProviderPackage(context)
    }
}
