/*
 * Pairs a user id with an image URL and gender, all final. The constructor takes userId last
 * although it is the first field, so callers must pass imageUrl, gender, userId in that order.
 */
package com.quarinix.apiModel;

import app.gender.Gender;

public final class UserAttendance {

    public final String userId;
    public final String imageUrl;
    public final Gender gender;

    public final String getUserId() {
        return this.userId;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final Gender getGender() {
        return this.gender;
    }

    public UserAttendance(String imageUrl, Gender gender, String userId) {
        this.userId = userId;
        this.imageUrl = imageUrl;
        this.gender = gender;
    }


}
