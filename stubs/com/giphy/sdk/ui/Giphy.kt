/*
 * Stand-in for the Giphy Android SDK (com.giphy.sdk:ui, not served: a remote GIF service). The
 * SDK must be configured before a Giphy view or dialog is used; no network is used: GIFs come from
 * the in-memory GifCatalog.
 */
package com.giphy.sdk.ui

import android.content.Context
import com.giphy.sdk.analytics.GiphyPingbacks

object Giphy {
    var apiKey: String? = null
        private set

    val isConfigured: Boolean
        get() = apiKey != null

    fun configure(context: Context, apiKey: String, verificationMode: Boolean = false) {
        this.apiKey = apiKey
        GiphyPingbacks.context = context.applicationContext ?: context
    }

    /** Test hook: forget the configuration, as a fresh process would start. */
    @JvmStatic
    fun clearForTest() {
        apiKey = null
    }
}
