/*
 * Replaces each null among first name, job and city-state with "N/S" and a null distance with 1,
 * then returns the same response it mutated. Image URL and age stay untouched.
 */
package com.quarinix.apiModel;

public final class ProfileResponseKt {
    public static final ProfileResponse setDefaultsIfNull(ProfileResponse response) {
        if (response.getFirstName() == null) {
            response.setFirstName("N/S");
        }

        if (response.getJob() == null) {
            response.setJob("N/S");
        }

        if (response.getCityState() == null) {
            response.setCityState("N/S");
        }

        if (response.getDistanceMiles() == null) {
            response.setDistanceMiles(1);
        }

        return response;
    }
}
