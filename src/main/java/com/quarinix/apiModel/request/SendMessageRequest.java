/*
 * Holds a chat message's data: matchIdentifier, message text, receiver, sender name and image URL,
 * matchId, userId, giphyId and an id, all in final fields. In the first constructor, id is the
 * only value checked for null. The mask constructor supplies defaults for message, giphyId and id
 * and then calls the first, so the id check also guards that path.
 */
package com.quarinix.apiModel.request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.lang3.RandomStringUtils;

public final class SendMessageRequest {
    public final String matchIdentifier;
    public final String message;
    public final String receiverId;
    public final String senderName;
    public final String senderImgUrl;
    public final String matchId;
    public final String userId;
    public final String giphyId;
    public final String id;

    public SendMessageRequest(String matchIdentifier, String message, String receiverId, String senderName, String senderImgUrl, String matchId, String userId, String giphyId, String id) {
        if (id == null) {
            Intrinsics.checkNotNullParameter(id, "id");
            throw null;
        }
        this.matchIdentifier = matchIdentifier;
        this.message = message;
        this.receiverId = receiverId;
        this.senderName = senderName;
        this.senderImgUrl = senderImgUrl;
        this.matchId = matchId;
        this.userId = userId;
        this.giphyId = giphyId;
        this.id = id;
    }

    // Default-argument constructor: message and giphyId fall back to null, id to a random 10-character string
    public SendMessageRequest(String matchIdentifier, String message, String receiverId, String senderName, String senderImgUrl, String matchId, String userId, String giphyId, String id, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter positions: 2 (1 << 1) nulls message, 128 (1 << 7) nulls giphyId,
        // and 256 (1 << 8) replaces id with RandomStringUtils.randomAlphanumeric(10), which is ten
        // random letters and digits. A mask of 386 (2 + 128 + 256) defaults all three. When bit
        // 256 is clear, a null id reaches the first constructor and throws.
        this(matchIdentifier, (mask & 2) != 0 ? null : message, receiverId, senderName, senderImgUrl, matchId, userId, (mask & 128) != 0 ? null : giphyId, (mask & 256) != 0 ? RandomStringUtils.randomAlphanumeric(10) : id);
    }

    public final String getGiphyId() {
        return this.giphyId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMatchId() {
        return this.matchId;
    }

    public final String getMatchIdentifier() {
        return this.matchIdentifier;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getReceiverId() {
        return this.receiverId;
    }

    public final String getSenderImgUrl() {
        return this.senderImgUrl;
    }

    public final String getSenderName() {
        return this.senderName;
    }

    public final String getUserId() {
        return this.userId;
    }
}
