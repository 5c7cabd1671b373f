package com.quarinix.apiModel;

/** One person of an {@link EventMatch} (an entry of its {@code users}). */
public final class MatchedUser {

    public final String id;
    public final String firstName;
    public final String imageUrl;

    public MatchedUser(String id, String firstName, String imageUrl) {
        this.id = id;
        this.firstName = firstName;
        this.imageUrl = imageUrl;
    }

    public final String getId() {
        return this.id;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }
}
