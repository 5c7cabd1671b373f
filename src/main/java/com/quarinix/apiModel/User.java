/*
 * User is the account and profile record: identity and contact data, profile details, gender and
 * gender preferences, device and push data, and referral codes. Most fields have setters so the
 * profile can be filled in step by step. Last name, full name, city-state, referral code, job and
 * firstSignIn are final and can be set only through the constructor. Equality and hash code depend
 * on id alone, so two objects with different details but the same id count as the same user.
 * UserKt derives an Orientation from gender and genderPref.
 */
package com.quarinix.apiModel;

import androidx.annotation.Keep;

import app.gender.Gender;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class User {

    /**
     * id is mutable and is read by equals and hashCode. Calling setId on a User already stored in
     * a HashSet, or used as a HashMap key, leaves it in the wrong hash bucket, where lookups no
     * longer find it.
     */
    public String id;
    public String email;
    public String firstName;
    /**
     * Final, unlike firstName, and without a setter, so a changed last name needs a new User.
     */
    public final String lastName;
    public final String fullName;
    public String birthday;
    public String imageUrl;
    public Gender gender;
    public final String cityState;
    public String signUpMethod;
    public String phoneNumber;
    public String phoneNumberFormatted;
    public String imageBytes;
    /**
     * The wildcard type lets any List of Gender or a subtype be stored; getGenderPref casts it
     * back.
     */
    public List<? extends Gender> genderPref;
    public String firebaseUid;
    public GeoLocation lastLocation;
    public String fcmToken;
    public String deviceInfo;
    public String advertisingId;
    public final String referralCode;
    public String referredByCode;

    public final String job;
    /**
     * Primitive, so it is false both in the no-argument constructor and when its mask bit is set.
     */
    public final boolean firstSignIn;
    public String appVersion;
    public String platform;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getFullName() {
        return this.fullName;
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final Gender getGender() {
        return this.gender;
    }

    public final void setGender(Gender gender) {
        this.gender = gender;
    }

    public final String getCityState() {
        return this.cityState;
    }

    public final String getSignUpMethod() {
        return this.signUpMethod;
    }

    public final void setSignUpMethod(String signUpMethod) {
        this.signUpMethod = signUpMethod;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final String getPhoneNumberFormatted() {
        return this.phoneNumberFormatted;
    }

    public final void setPhoneNumberFormatted(String phoneNumberFormatted) {
        this.phoneNumberFormatted = phoneNumberFormatted;
    }

    public final String getImageBytes() {
        return this.imageBytes;
    }

    public final void setImageBytes(String imageBytes) {
        this.imageBytes = imageBytes;
    }

    /**
     * The cast is unchecked and returns the stored list itself, not a copy.
     */
    public final List<Gender> getGenderPref() {
        return (List<Gender>) this.genderPref;
    }

    public final void setGenderPref(List<? extends Gender> genderPref) {
        this.genderPref = genderPref;
    }

    public final String getFirebaseUid() {
        return this.firebaseUid;
    }

    public final void setFirebaseUid(String firebaseUid) {
        this.firebaseUid = firebaseUid;
    }

    public final GeoLocation getLastLocation() {
        return this.lastLocation;
    }

    public final void setLastLocation(GeoLocation lastLocation) {
        this.lastLocation = lastLocation;
    }

    public final String getFcmToken() {
        return this.fcmToken;
    }

    public final void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public final String getDeviceInfo() {
        return this.deviceInfo;
    }

    public final void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public final String getAdvertisingId() {
        return this.advertisingId;
    }

    public final void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public final String getReferralCode() {
        return this.referralCode;
    }

    public final String getReferredByCode() {
        return this.referredByCode;
    }

    public final void setReferredByCode(String referredByCode) {
        this.referredByCode = referredByCode;
    }

    public final String getJob() {
        return this.job;
    }

    public final boolean getFirstSignIn() {
        return this.firstSignIn;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Arguments must follow this exact order of 25 values. Many neighbours share the String type,
     * so a swapped pair such as phoneNumber and phoneNumberFormatted compiles and stores each in
     * the other field.
     */
    public User(String id, String email, String firstName,
                String lastName, String fullName, String birthday,
                String imageUrl, Gender gender, String cityState,
                String signUpMethod, String phoneNumber,
                String phoneNumberFormatted, String imageBytes,
                List<? extends Gender> genderPref,
                String firebaseUid, GeoLocation lastLocation, String fcmToken, String deviceInfo, String advertisingId, String referralCode, String referredByCode, String job, boolean firstSignIn, String appVersion, String platform) {
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.fullName = fullName;
        this.birthday = birthday;
        this.imageUrl = imageUrl;
        this.gender = gender;
        this.cityState = cityState;
        this.signUpMethod = signUpMethod;
        this.phoneNumber = phoneNumber;
        this.phoneNumberFormatted = phoneNumberFormatted;
        this.imageBytes = imageBytes;
        this.genderPref = genderPref;
        this.firebaseUid = firebaseUid;
        this.lastLocation = lastLocation;
        this.fcmToken = fcmToken;
        this.deviceInfo = deviceInfo;
        this.advertisingId = advertisingId;
        this.referralCode = referralCode;
        this.referredByCode = referredByCode;
        this.job = job;
        this.firstSignIn = firstSignIn;
        this.appVersion = appVersion;
        this.platform = platform;
    }

    /**
     * Builds an empty User through the masked constructor. Mask 33553408 equals 2^25 − 2^10, so it
     * sets every bit from 1024 to 16777216, exactly the fifteen bits that constructor tests. Those
     * arguments are already null or false, so every field ends up null and firstSignIn false.
     */
    public User() {
        this(null, null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null,
                null, null, null, null, null,
                null, null, false, null, null, 33553408,
                null);
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public User(String id, String email, String firstName,
                String lastName, String fullName, String birthday,
                String imageUrl, Gender gender, String cityState,
                String signUpMethod, String phoneNumber, String phoneNumberFormatted,
                String imageBytes, List genderPref, String firebaseUid,
                GeoLocation lastLocation, String fcmToken, String deviceInfo, String advertisingId, String referralCode, String referredByCode, String job, boolean firstSignIn, String appVersion, String platform, int mask, DefaultConstructorMarker marker) {
        // Only bits 1024 through 16777216 are tested, matching the eleventh argument (phoneNumber)
        // through the twenty-fifth (platform). Each set bit yields null, or false for firstSignIn.
        // The first ten arguments, id to signUpMethod, always pass through, so mask 1024 nulls a
        // passed phone number but keeps id and email. The marker is never read.
        this(id, email, firstName, lastName, fullName, birthday, imageUrl, gender, cityState, signUpMethod,
                (mask & 1024) != 0 ? null : phoneNumber,
                (mask & 2048) != 0 ? null : phoneNumberFormatted,
                (mask & 4096) != 0 ? null : imageBytes,
                (mask & 8192) != 0 ? null : genderPref,
                (mask & 16384) != 0 ? null : firebaseUid,
                (32768 & mask) != 0 ? null : lastLocation,
                (65536 & mask) != 0 ? null : fcmToken,
                (131072 & mask) != 0 ? null : deviceInfo,
                (262144 & mask) != 0 ? null : advertisingId,
                (524288 & mask) != 0 ? null : referralCode,
                (1048576 & mask) != 0 ? null : referredByCode,
                (2097152 & mask) != 0 ? null : job,
                (4194304 & mask) != 0 ? false : firstSignIn,
                (8388608 & mask) != 0 ? null : appVersion,
                (mask & 16777216) != 0 ? null : platform);
    }

    /**
     * Compares ids only. The exact class must match, then ids are compared with null-safe
     * equality, so two Users that both have a null id are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && Intrinsics.areEqual(User.class, other.getClass())) {
            User user = (User) other;
            return !Intrinsics.areEqual(id, user.id) ? false : true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only id, with 0 for a null id, so users equal by id share a
        // hash code.
        return  this.id != null ? this.id.hashCode() : 0;
    }

}
