/*
 * Part of the stand-in for the Giphy Android SDK (not served: a remote GIF service). Holds the
 * GIFs the service would hold; a test seeds it with add(). search() matches every word of the
 * query against a GIF's title (case-insensitive); an empty query lists every GIF (the "trending"
 * page), newest first.
 */
package com.giphy.sdk.core

import com.giphy.sdk.core.models.Media
import java.util.Locale

object GifCatalog {
    private val media = LinkedHashMap<String, Media>()

    @JvmStatic
    @Synchronized
    fun add(item: Media) {
        media.remove(item.id)
        media[item.id] = item
    }

    @JvmStatic
    @Synchronized
    fun byId(id: String?): Media? = if (id == null) null else media[id]

    @JvmStatic
    @Synchronized
    fun search(query: String?): List<Media> {
        val words = (query ?: "").trim().lowercase(Locale.US).split(Regex("\\s+")).filter { it.isNotEmpty() }
        return media.values.reversed().filter { item ->
            val title = (item.title ?: "").lowercase(Locale.US)
            words.all { title.contains(it) }
        }
    }

    @JvmStatic
    @Synchronized
    fun clearForTest() {
        media.clear()
    }
}
