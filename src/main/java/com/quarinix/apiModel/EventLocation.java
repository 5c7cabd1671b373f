/*
 * Holds a venue's coordinates, two region names and an id as final values; lat and lng are boxed
 * and may be null.
 */
package com.quarinix.apiModel;

public final class EventLocation {
    public final Double lat;
    public final Double lng;
    public final String majorRegion;
    public final String minorRegion;

    public final String id;

    public final Double getLat() {
        return this.lat;
    }

    public final Double getLng() {
        return this.lng;
    }

    public final String getMajorRegion() {
        return this.majorRegion;
    }

    public final String getMinorRegion() {
        return this.minorRegion;
    }

    public final String getId() {
        return this.id;
    }


    /**
     * The third argument is the minor region and the fourth the major, the reverse of the field
     * order. Swapping them compiles silently and stores each name in the other field.
     */
    public EventLocation(Double lat, Double lng,
                         String minorRegion, String majorRegion, String id) {
        this.lat = lat;
        this.lng = lng;
        this.majorRegion = majorRegion;
        this.minorRegion = minorRegion;
        this.id = id;
    }


}
