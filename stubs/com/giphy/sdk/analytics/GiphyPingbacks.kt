/*
 * Stand-in for the Giphy Android SDK's analytics holder (com.giphy.sdk:ui, not served): the
 * application context that Giphy.configure hands over.
 */
package com.giphy.sdk.analytics

import android.content.Context

object GiphyPingbacks {
    lateinit var context: Context
}
