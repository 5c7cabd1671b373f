/*
 * Holds the event, gender, imageUrl, payment form, product, user and order identifiers in final
 * public fields with getters. The first constructor throws on a null eventId, gender, imageUrl or
 * paymentForm; productId, userId and orderId may be null. The second constructor settles orderId
 * from a bit mask and then calls the first, so the same null checks run on both paths.
 */
package com.quarinix.apiModel.request;

import app.gender.Gender;
import app.gender.PaymentForm;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddUserToEventRequest {
    public final String eventId;
    public final Gender gender;
    public final String imageUrl;
    public final PaymentForm paymentForm;
    public final String productId;
    public final String userId;
    public final String orderId;

    public AddUserToEventRequest(String eventId, Gender gender, String imageUrl, PaymentForm paymentForm, String productId, String userId, String orderId) {
        // Each check calls Intrinsics.checkNotNullParameter, which throws an exception naming the
        // parameter, and the throw after it stops the constructor, so no field is set once a null
        // argument is found.
        if (eventId == null) {
            Intrinsics.checkNotNullParameter(eventId, "eventId");
            throw null;
        }
        if (gender == null) {
            Intrinsics.checkNotNullParameter(gender, "gender");
            throw null;
        }
        if (imageUrl == null) {
            Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
            throw null;
        }
        if (paymentForm == null) {
            Intrinsics.checkNotNullParameter(paymentForm, "paymentForm");
            throw null;
        }
        this.eventId = eventId;
        this.gender = gender;
        this.imageUrl = imageUrl;
        this.paymentForm = paymentForm;
        this.productId = productId;
        this.userId = userId;
        this.orderId = orderId;
    }

    // Default-argument constructor: orderId falls back to null when its mask bit is set
    public AddUserToEventRequest(String eventId, Gender gender, String imageUrl, PaymentForm paymentForm, String productId, String userId, String orderId, int mask, DefaultConstructorMarker marker) {
        // Bit 64 (1 << 6) matches the seventh parameter, orderId: a mask of 64 gives a null
        // orderId whatever was passed, and a mask of 0 keeps the value given; no other bit changes
        // anything here.
        this(eventId, gender, imageUrl, paymentForm, productId, userId, (mask & 64) != 0 ? null : orderId);
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final Gender getGender() {
        return this.gender;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final PaymentForm getPaymentForm() {
        return this.paymentForm;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getUserId() {
        return this.userId;
    }
}
