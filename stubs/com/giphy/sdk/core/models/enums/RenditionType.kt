/*
 * Stand-in for the Giphy Android SDK (com.giphy.sdk:core, not served): which size of a GIF a view
 * shows.
 */
package com.giphy.sdk.core.models.enums

enum class RenditionType {
    original, fixedWidth, fixedHeight, downsized, preview
}
