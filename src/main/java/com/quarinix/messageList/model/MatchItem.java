/*
 * Holds one match shown in the message list: a required display name plus optional ids, match
 * date, image URL and the latest message with its time. The first constructor rejects a null name
 * through Intrinsics and stores every other argument as given, nulls included. The second
 * constructor nulls the arguments flagged in a bit mask and then delegates to the first. The
 * getters return the fields unchanged.
 */
package com.quarinix.messageList.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

@Keep
public final class MatchItem {

  /** Required fields. */
  public final String name;
  /** Nullable fields. */
  public final String otherUserId;
  public final String matchIdentifier;
  public final String eventId;
  /**
   * MatchesRowView shows this date as the row time when lastMessageTimestamp is null.
   */
  public final DateTime dateMatched;
  public final String imageUrl;
  public final String lastMessage;
  public final DateTime lastMessageTimestamp;

  public MatchItem(
      String name,
      String otherUserId,
      String matchIdentifier,
      String eventId,
      DateTime dateMatched,
      String imageUrl,
      String lastMessage,
      DateTime lastMessageTimestamp) {
    if (name == null) {
      Intrinsics.checkNotNullParameter(name, "name");
      throw null;
    } else {
      this.name = name;
      this.otherUserId = otherUserId;
      this.matchIdentifier = matchIdentifier;
      this.eventId = eventId;
      this.dateMatched = dateMatched;
      this.imageUrl = imageUrl;
      this.lastMessage = lastMessage;
      this.lastMessageTimestamp = lastMessageTimestamp;
    }
  }

  /** Each set bit of mask replaces the matching optional argument with null. */
  public MatchItem(
      String name,
      String otherUserId,
      String matchIdentifier,
      String eventId,
      DateTime dateMatched,
      String imageUrl,
      String lastMessage,
      DateTime lastMessageTimestamp,
      int mask,
      DefaultConstructorMarker marker) {
    // Bit 1 is never tested, so name is always passed through. For example, mask 0x42 nulls
    // otherUserId and lastMessage and keeps the rest.
    this(
        name,
        (mask & 2) != 0 ? null : otherUserId,
        (mask & 4) != 0 ? null : matchIdentifier,
        (mask & 8) != 0 ? null : eventId,
        (mask & 0x10) != 0 ? null : dateMatched,
        (mask & 0x20) != 0 ? null : imageUrl,
        (mask & 0x40) != 0 ? null : lastMessage,
        (mask & 0x80) == 0 ? lastMessageTimestamp : null);
  }

  public String getName() {
    return this.name;
  }

  public String getOtherUserId() {
    return this.otherUserId;
  }

  public String getMatchIdentifier() {
    return this.matchIdentifier;
  }

  public String getEventId() {
    return this.eventId;
  }

  public DateTime getDateMatched() {
    return this.dateMatched;
  }

  public String getImageUrl() {
    return this.imageUrl;
  }

  public String getLastMessage() {
    return this.lastMessage;
  }

  public DateTime getLastMessageTimestamp() {
    return this.lastMessageTimestamp;
  }
}
