/*
 * Derives an Orientation from a user's own gender and gender preferences. A missing or empty
 * preference list, or a null gender, yields STRAIGHT.
 */
package com.quarinix.apiModel;

import app.gender.Gender;
import app.gender.Orientation;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class UserKt {
    public static final Orientation orientation(User user) {
        List<Gender> genderPref = user.getGenderPref();
        if (genderPref != null && !genderPref.isEmpty() && user.getGender() != null) {
            List<Gender> pref = user.getGenderPref();
            // With exactly one preference the method always returns inside this block: GAY when
            // either side is OTHER or both match, otherwise STRAIGHT. Two or more preferences,
            // even two equal ones, fall through to BI.
            if (pref != null && pref.size() == 1) {
                Gender pref1 = null;
                List<Gender> singlePref = user.getGenderPref();
                if (singlePref != null) {
                    pref1 = CollectionsKt.first(singlePref);
                }
                if (pref1 == Gender.OTHER || user.getGender() == Gender.OTHER || pref1 == user.getGender()) {
                    return Orientation.GAY;
                }

                if (pref1 != user.getGender()) {
                    return Orientation.STRAIGHT;
                }
            }

            return Orientation.BI;
        }

        return Orientation.STRAIGHT;
    }
}
