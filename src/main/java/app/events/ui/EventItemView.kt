/*
 * Renders one EventItem as a list row. It inflates row_view_event into itself and fills the name,
 * time range, city, optional info text, stacked date and up to three attendee avatars. Every view
 * is reached through findCachedView, which remembers findViewById results by id. setData only
 * shows avatars and the extra-count label and never hides them, so a reused row needs reset before
 * new data.
 */
package app.events.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.base.DataView
import app.extensions.formatDate
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.show
import butterknife.ButterKnife
import com.quarinix.R
import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem

class EventItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), DataView<EventItem> {

    /**
     * Created lazily on the first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        inflate(context, R.layout.row_view_event, this)
        ButterKnife.bind(this, this)
        // Makes the row match the parent's width and wrap its content's height.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Name, time, city and date are not cleared because setData always overwrites them. The info
     * text is cleared because setData only sets it when displayText exists.
     */
    override fun reset() {
        (findCachedView(R.id.previewImg1) as ImageView).hide()
        (findCachedView(R.id.previewImg2) as ImageView).hide()
        (findCachedView(R.id.previewImg3) as ImageView).hide()
        (findCachedView(R.id.rsvpAdditionalCount) as TextView).hide()
        (findCachedView(R.id.informationalText) as TextView).text = ""
    }

    override fun setData(item: EventItem?) {
        // A null item leaves the row exactly as it was.
        if (item == null) return
        (findCachedView(R.id.eventName) as TextView).text = item.name
        (findCachedView(R.id.eventTime) as TextView).text = (item.startTime to item.endTime).let { (start, end) ->
            if (start != null && end != null) {
                "${start.toString("EEE")} ${start.toString("h:mm a")} - ${end.toString("h:mm a")}"
            } else ""
        }
        (findCachedView(R.id.city) as TextView).text = item.city
        // displayText.lineCount is passed to ContextCompat.getColor as the color resource id.
        item.displayText?.let { displayText ->
            (findCachedView(R.id.informationalText) as TextView).text = displayText.text
            (findCachedView(R.id.informationalText) as TextView).setTextColor(
                    ContextCompat.getColor(
                            context, displayText.lineCount
                    )
            )
        }
        (findCachedView(R.id.eventDate) as TextView).text =
                "${item.startTime.formatDate("dd")}\n${item.startTime.formatDate("MMM")}".uppercase()

        /* attendance handling */
        item.orderedAttendance?.let { orderedAttendance ->
            val previewImgs = arrayOf<ImageView>(
                findCachedView(R.id.previewImg3) as ImageView,
                findCachedView(R.id.previewImg2) as ImageView,
                findCachedView(R.id.previewImg1) as ImageView
            )
            // With five attendees, count is 5, displayCount is min(5, 3) = 3, and the label shows
            // "+2".
            val count = orderedAttendance.size
            val displayCount = Math.min(count, previewImgs.size)
            // The avatar size is a pixel value taken from a dimension resource.
            val imgSize = resources.getDimensionPixelSize(R.dimen.message_img_size)

            if (displayCount > 0) {
                /* are there additional? */
                if (count > 3) {
                    (findCachedView(R.id.rsvpAdditionalCount) as TextView).text = "+${count - 3}"
                    (findCachedView(R.id.rsvpAdditionalCount) as TextView).show()
                }
                /* user entries */
                for (i in 0 until displayCount) {
                    // Indexes are reversed against the reversed array [img3, img2, img1]. With
                    // three attendees, attendee 0 lands in previewImg1. With two, attendees 0 and
                    // 1 land in previewImg2 and previewImg3, and previewImg1 stays hidden.
                    val attendant = orderedAttendance[(displayCount - i) - 1]
                    // An attendee without an imageUrl leaves its slot hidden.
                    attendant.imageUrl?.let { imageUrl ->
                        previewImgs[i].run {
                            loadImage(imageUrl, imgSize)
                            show()
                        }
                    }
                }
            }
        }
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // A null lookup is stored but read back as a miss, so that id is searched again on the
        // next call.
        return viewCache!![id] ?: findViewById<View>(id).also { v ->
            viewCache!![id] = v
        }
    }
}
