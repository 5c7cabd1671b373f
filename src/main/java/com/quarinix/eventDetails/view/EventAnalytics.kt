// The analytics events are Java classes, which Kotlin cannot call with named arguments; these
// builders keep EventDetailsActivity's named calls.
package com.quarinix.eventDetails.view

/**
 * Arguments pass by position, so a change to a Java event's constructor parameters must be
 * mirrored here in the same order.
 */
fun ViewEventDetailsEvent(itemId: String?, itemName: String?, itemPrice: Double?, seatCount: Int?, duration: Long?, state: String?) =
    app.analytics.events.ViewEventDetailsEvent(itemId, itemName, itemPrice, seatCount, duration, state)

/**
 * No parameter has a default, so every named call still passes all six values, null where unknown.
 */
fun PreviewPriceEvent(itemId: String?, itemName: String?, itemPrice: Double?, seatCount: Int?, duration: Long?, state: String?) =
    app.analytics.events.PreviewPriceEvent(itemId, itemName, itemPrice, seatCount, duration, state)

fun PurchasedFreeEvent(itemId: String?, itemName: String?, itemPrice: Double?, seatCount: Int?, duration: Long?, state: String?) =
    app.analytics.events.PurchasedFreeEvent(itemId, itemName, itemPrice, seatCount, duration, state)

/**
 * Same signature as the other builders; only the target class differs.
 */
fun PurchaseEvent(itemId: String?, itemName: String?, itemPrice: Double?, seatCount: Int?, duration: Long?, state: String?) =
    app.analytics.events.PurchaseEvent(itemId, itemName, itemPrice, seatCount, duration, state)
