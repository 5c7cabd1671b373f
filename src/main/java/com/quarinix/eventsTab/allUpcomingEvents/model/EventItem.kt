/*
 * Represents one row of the upcoming-events list: either a header built from text by the secondary
 * constructor or a card for an event. Equality and hashing use only eventId, while sorting uses
 * startTime. spotsLeft derives free places for a viewer's gender from orientation, capacity and
 * orderedAttendance, and soldOut tests that count.
 */
package com.quarinix.eventsTab.allUpcomingEvents.model

import androidx.annotation.Keep
import app.dialog.Caption
import app.extensions.orZero
import app.gender.Gender
import app.gender.Orientation
import com.quarinix.apiModel.EventLocation
import com.quarinix.apiModel.UserAttendance
import org.joda.time.DateTime

@Keep
data class EventItem(
    val eventId: String? = null,
    val name: String? = null,
    val type: Int, // TODO could just infer off if headerText or eventId != null fields
    var isFavorite: Boolean = false,
    var attending: Boolean = false,
    val city: String? = null,
    val startTime: DateTime? = null,
    val endTime: DateTime? = null,
    val priceDollars: Double? = null,
    val productId: String? = null,
    var description: String? = null,
    var subTitle: String? = null,
    val secondsPerSession: Long? = null,
    val headerText: CharSequence? = null,
    val location: EventLocation? = null,
    val orientation: Orientation? = null,
    val capacity: Int? = 20,
    var orderedAttendance: List<UserAttendance>? = null,
    val msUntilEvent: Long? = null,
    var displayText: Caption? = null
) : Comparable<EventItem> {
  /**
   * Header rows leave eventId null, so any two headers are equal under equals.
   */
  constructor(headerText: CharSequence?, type: Int) : this(
      eventId = null,
      type = type,
      headerText = headerText
  )

  /**
   * Only eventId counts, so two items with one id but different names or times are equal, and
   * hashCode matches this.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as EventItem

    return eventId == other.eventId
  }

  override fun hashCode(): Int {
    return eventId?.hashCode() ?: 0
  }

  fun soldOut(currentGender: Gender?): Boolean {
    return spotsLeft(currentGender) <= 0
  }

  fun spotsLeft(currentGender: Gender?): Int {
    // If orientation, capacity or viewer gender is missing, this returns 20 spots, so soldOut is
    // false for such events.
    val currentOrientation = orientation ?: return 20
    val currentCapacity = capacity ?: return 20
    val currentTheirGender = currentGender ?: return 20

    // straight events split capacity evenly, so only attendees of the same gender count
    val spotsLeft = if (currentOrientation == Orientation.STRAIGHT) {
      (currentCapacity / 2) - ((orderedAttendance?.filter {
        (it.gender == currentTheirGender)
      }?.size).orZero())
    } else {
      currentCapacity - (orderedAttendance?.size.orZero())
    }
    // A straight event with capacity 20 and 4 same-gender attendees gives 10 - 4 = 6, and any
    // other orientation with 7 attendees gives 20 - 7 = 13.
    return spotsLeft
  }

  override fun compareTo(other: EventItem): Int {
    return when {
      // items missing a start time sort first
      startTime == null && other.startTime == null -> 0
      startTime == null -> -1
      other.startTime == null -> 1
      // Reached only when both start times exist; equal ids give 0 whatever the times, in line
      // with equals.
      eventId == other.eventId -> 0
      else -> startTime.compareTo(other.startTime)
    }
  }

  companion object {
    const val TYPE_HEADER = 1
    const val TYPE_CARD = 2
  }
}
