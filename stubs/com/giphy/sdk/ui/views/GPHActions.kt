/*
 * Stand-in for the Giphy Android SDK (com.giphy.sdk:ui, not served): actions a GIF's long-press
 * menu can offer.
 */
package com.giphy.sdk.ui.views

enum class GPHActions {
    SearchMore, OpenGiphy, CopyLink
}
