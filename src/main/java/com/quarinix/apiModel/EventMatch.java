/*
 * Records a match made at an event: the event id, a match identifier, the matched users as both
 * bare ids and MatchedUser objects, when the match happened, and the latest message with its
 * timestamp. All fields are final and set once. The constructor keeps no link between userIds and
 * users, so the two lists can disagree in length or content.
 */
package com.quarinix.apiModel;

import java.util.List;

import org.joda.time.DateTime;

public final class EventMatch {

    public final String eventId;
    public final String matchIdentifier;
    public final List<String> userIds;
    public final List<MatchedUser> users;
    public final DateTime dateMatched;
    public final String lastMessage;
    public final DateTime lastMessageTimestamp;

    public final String getEventId() {
        return this.eventId;
    }

    public final String getMatchIdentifier() {
        return this.matchIdentifier;
    }

    public final List<String> getUserIds() {
        return this.userIds;
    }

    public final List<MatchedUser> getUsers() {
        return this.users;
    }

    public final DateTime getDateMatched() {
        return this.dateMatched;
    }

    public final String getLastMessage() {
        return this.lastMessage;
    }

    public final DateTime getLastMessageTimestamp() {
        return this.lastMessageTimestamp;
    }


    /**
     * dateMatched is the second argument although it is the fifth field, and matchIdentifier comes
     * fifth. The two DateTime arguments and the three String ones are easy to swap without a
     * compile error.
     */
    public EventMatch(String eventId, DateTime dateMatched,
                      List<String> userIds, List<MatchedUser> users,
                      String matchIdentifier, String lastMessage,
                      DateTime lastMessageTimestamp) {
        this.eventId = eventId;
        this.matchIdentifier = matchIdentifier;
        this.userIds = userIds;
        this.users = users;
        this.dateMatched = dateMatched;
        this.lastMessage = lastMessage;
        this.lastMessageTimestamp = lastMessageTimestamp;
    }


}
