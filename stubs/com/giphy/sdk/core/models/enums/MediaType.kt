/*
 * Stand-in for the Giphy Android SDK (com.giphy.sdk:core, not served): kinds of media.
 */
package com.giphy.sdk.core.models.enums

enum class MediaType {
    gif, sticker, text, emoji, video
}
