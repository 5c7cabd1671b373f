/*
 * Immutable value holding one user's id, first name and image URL in public final fields; the
 * constructor accepts nulls.
 */
package com.quarinix.apiModel.response;

/** One side of a {@link ConnectionRequest} document. */
public final class ConnectionRequestPerson {

    public final String userId;
    public final String firstName;
    public final String imageUrl;

    public ConnectionRequestPerson(String userId, String firstName, String imageUrl) {
        this.userId = userId;
        this.firstName = firstName;
        this.imageUrl = imageUrl;
    }
}
