/*
 * Runs AdSessionTracker.track for one media item; every start call launches a separate coroutine
 * on the Default dispatcher.
 */
package app.topics

import com.giphy.sdk.core.models.Media
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.launch

class MediaAdSessionJob(private val media: Media) : CoroutineScope by CoroutineScope(Default) {

    fun start() = launch { AdSessionTracker.track(media) }
}
