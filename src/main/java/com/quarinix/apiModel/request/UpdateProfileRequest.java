/*
 * Holds imageBytes, cityState, job and userId as strings in final fields with getters. None of
 * them is checked for null, so any may be null, and each value is returned exactly as it was
 * given.
 */
package com.quarinix.apiModel.request;

public final class UpdateProfileRequest {
    public final String imageBytes;
    public final String cityState;
    public final String job;
    public final String userId;

    public UpdateProfileRequest(String imageBytes, String cityState, String job, String userId) {
        this.imageBytes = imageBytes;
        this.cityState = cityState;
        this.job = job;
        this.userId = userId;
    }

    public final String getCityState() {
        return this.cityState;
    }

    public final String getImageBytes() {
        return this.imageBytes;
    }

    public final String getJob() {
        return this.job;
    }

    public final String getUserId() {
        return this.userId;
    }
}
