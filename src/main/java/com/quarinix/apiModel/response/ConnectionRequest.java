/*
 * Holds one connection request between two people in an event room, along with the Firestore
 * DocumentChange type that produced it. The identity fields are final, but the change type can be
 * replaced after construction through setChangeType or the chaining setType. A second constructor
 * takes a defaults mask and a marker and forwards to the first.
 */
package com.quarinix.apiModel.response;

import com.google.firebase.firestore.DocumentChange;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConnectionRequest {

    public final String connectionId;
    public final String eventId;
    public final ConnectionRequestPerson firstPerson;
    public final ConnectionRequestPerson secondPerson;
    public final String roomName;

    public ConnectionRequest(
        String connectionId,
        String eventId,
        ConnectionRequestPerson firstPerson,
        ConnectionRequestPerson secondPerson,
        String roomName,
        DocumentChange.Type changeType) {
        this.connectionId = connectionId;
        this.eventId = eventId;
        this.firstPerson = firstPerson;
        this.secondPerson = secondPerson;
        this.roomName = roomName;
        this.changeType = changeType;
    }

    /**
     * This is the only mutable field. It may be null, either because null was passed in directly
     * or because the defaults constructor left it unset.
     */
    public DocumentChange.Type changeType;

    public final DocumentChange.Type getChangeType() {
        return this.changeType;
    }

    public final String getConnectionId() {
        return this.connectionId;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final ConnectionRequestPerson getFirstPerson() {
        return this.firstPerson;
    }

    public final String getRoomName() {
        return this.roomName;
    }

    public final ConnectionRequestPerson getSecondPerson() {
        return this.secondPerson;
    }

    public final void setChangeType(DocumentChange.Type changeType) {
        this.changeType = changeType;
    }

    /**
     * Does the same assignment as setChangeType but returns this, so a caller can retag an
     * existing request inline, for example request.setType(DocumentChange.Type.REMOVED).
     */
    public final ConnectionRequest setType(DocumentChange.Type changeType) {
        this.changeType = changeType;
        return this;
    }

    // Default-arguments constructor: bit 0x20 of the mask leaves the change type unset.
    public ConnectionRequest(
        String connectionId,
        String eventId,
        ConnectionRequestPerson firstPerson,
        ConnectionRequestPerson secondPerson,
        String roomName,
        DocumentChange.Type changeType,
        int defaultsMask,
        DefaultConstructorMarker marker) {
        // Example: a mask of 0x20 passes null even when a type was given, while a mask of 0 or
        // 0x1F passes the given type through unchanged.
        this(connectionId, eventId, firstPerson, secondPerson, roomName, (defaultsMask & 0x20) != 0 ? null : changeType);
    }
}
