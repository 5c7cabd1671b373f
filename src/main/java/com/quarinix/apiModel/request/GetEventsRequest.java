/*
 * Carries a search query made of a location, userId, gender, orientation and a radius in meters,
 * all in final fields returned as is by the getters.
 */
package com.quarinix.apiModel.request;

import app.gender.Gender;
import app.gender.Orientation;

import com.quarinix.apiModel.GeoLocation;

import kotlin.jvm.internal.Intrinsics;

public final class GetEventsRequest {
    public final GeoLocation location;
    public final String userId;
    public final Gender gender;
    public final Orientation orientation;
    /**
     * Stored as given with no range check, so zero, negative or NaN values reach callers
     * unchanged.
     */
    public final double radiusMeters;

    public GetEventsRequest(GeoLocation location, String userId, Gender gender, Orientation orientation, double radiusMeters) {
        // Gender is the only argument checked. A null gender throws before any field is set, while
        // location, userId and orientation may be null.
        if (gender == null) {
            Intrinsics.checkNotNullParameter(gender, "gender");
            throw null;
        }
        this.location = location;
        this.userId = userId;
        this.gender = gender;
        this.orientation = orientation;
        this.radiusMeters = radiusMeters;
    }

    public final Gender getGender() {
        return this.gender;
    }

    public final GeoLocation getLocation() {
        return this.location;
    }

    public final Orientation getOrientation() {
        return this.orientation;
    }

    public final double getRadiusMeters() {
        return this.radiusMeters;
    }

    public final String getUserId() {
        return this.userId;
    }
}
