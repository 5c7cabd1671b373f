/*
 * Stand-in for the Giphy Android SDK (com.giphy.sdk:core, not served): one GIF as the service
 * describes it (id, type, address of the image, title).
 */
package com.giphy.sdk.core.models

import com.giphy.sdk.core.models.enums.MediaType

data class Media(
    val id: String,
    val type: MediaType? = MediaType.gif,
    val url: String? = null,
    val title: String? = null
)
