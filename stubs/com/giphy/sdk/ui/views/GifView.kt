/*
 * Stand-in for the Giphy Android SDK (com.giphy.sdk:ui, not served): a view that shows one GIF.
 * Without the service it shows what it is given: the media (looked up by id in GifCatalog, as the
 * service would answer) is kept, named in the content description, and play()/pause() switch its
 * playing state. An id the catalogue does not know leaves the view empty, as a failed fetch would.
 */
package com.giphy.sdk.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.giphy.sdk.core.GifCatalog
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.RenditionType
import com.giphy.sdk.ui.Giphy

open class GifView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var media: Media? = null
        private set

    var isPlaying: Boolean = false
        private set

    /** A null rendition type means the view's default size. */
    fun setMedia(media: Media?, renditionType: RenditionType? = null, placeholder: Drawable? = null) {
        this.media = media
        isPlaying = media != null
        if (media == null) {
            setImageDrawable(placeholder)
            contentDescription = null
        } else {
            if (placeholder != null) setImageDrawable(placeholder)
            contentDescription = media.title ?: media.id
        }
    }

    fun setMediaWithId(id: String, renditionType: RenditionType? = null) {
        check(Giphy.isConfigured) { "Giphy.configure must be called before a GIF is loaded" }
        setMedia(GifCatalog.byId(id), renditionType, null)
    }

    fun play() {
        if (media != null) isPlaying = true
    }

    fun pause() {
        isPlaying = false
    }
}
