/*
 * Holds nullable coordinates and address parts; data-class equality compares all nine properties,
 * userId included.
 */
package com.quarinix.apiModel

data class GeoLocation(val lat: Double?,
                  val lng: Double?,
                  val city: String?,
                  val county: String?,
                  val state: String?,
                  val countryCode: String?,
                  val countryName: String?,
                  val zipcode: String?,
                  var userId: String? = null
)
