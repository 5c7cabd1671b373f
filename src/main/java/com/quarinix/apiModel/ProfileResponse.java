/*
 * Carries a profile: image URL and age are final, while first name, job, city-state and distance
 * are mutable so ProfileResponseKt.setDefaultsIfNull can fill in missing values after
 * construction. The masked constructor offers a default only for distance and otherwise forwards
 * every argument.
 */
package com.quarinix.apiModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProfileResponse {
    public final String imageUrl;
    public final Integer age;
    public String firstName;
    public String job;
    public String cityState;
    public Integer distanceMiles;

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final Integer getAge() {
        return this.age;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getJob() {
        return this.job;
    }

    public final void setJob(String job) {
        this.job = job;
    }

    public final String getCityState() {
        return this.cityState;
    }

    public final void setCityState(String cityState) {
        this.cityState = cityState;
    }

    public final Integer getDistanceMiles() {
        return this.distanceMiles;
    }

    public final void setDistanceMiles(Integer distanceMiles) {
        this.distanceMiles = distanceMiles;
    }

    /**
     * Argument order (imageUrl, firstName, age, ...) differs from field order, so age is the third
     * argument though it is the second field.
     */
    public ProfileResponse(String imageUrl, String firstName,
                           Integer age, String job,
                           String cityState, Integer distanceMiles) {
        this.imageUrl = imageUrl;
        this.age = age;
        this.firstName = firstName;
        this.job = job;
        this.cityState = cityState;
        this.distanceMiles = distanceMiles;
    }

    // Bit 32 in mask sets the distance to its default of one mile.
    public ProfileResponse(String imageUrl, String firstName, Integer age, String job, String cityState, Integer distanceMiles, int mask, DefaultConstructorMarker marker) {
        // Only the sixth argument has a default; other bits are ignored, so mask 31 changes
        // nothing. Mask 32 turns a passed distance of 5 into 1, the same fallback
        // setDefaultsIfNull uses.
        this(imageUrl, firstName, age, job, cityState, (mask & 32) != 0 ? Integer.valueOf(1) : distanceMiles);
    }
}
