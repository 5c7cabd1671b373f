package com.quarinix.videoDateRating.model;

import androidx.annotation.Keep;

/**
 * Details of the profile to show on the rating screen
 */
@Keep
public final class RatingProfile {

    public RatingProfile(String imageUrl, String firstName, Integer age) {
        this.imageUrl = imageUrl;
        this.firstName = firstName;
        this.age = age;
    }

    /**
     * getters for the fields
     */
    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final Integer getAge()
    {
        return age;
    }

    /** image to show on screen */
    public final String imageUrl;

    /** first name to show */
    public final String firstName;

    /** age to show */
    public final Integer age;
}
