/*
 * Captures one problem report: the chosen ReportOption, two user ids, the event id, an email and
 * first name, an optional screenshot as a string, and a timestamp string. Every field is final.
 * The plain constructor stores the arguments as given; the masked one can drop the screenshot and
 * stamp the current time before delegating.
 */
package com.quarinix.apiModel;

import app.gender.ReportOption;
import app.json.TimestampFormatter;

import org.joda.time.DateTime;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReportedProblem {
    public final ReportOption option;
    public final String userId;
    public final String targetUserId;
    public final String eventId;
    public final String userEmail;
    public final String firstName;
    public final String screenshotBytes;
    public final String timestamp;

    public final ReportOption getOption() {
        return this.option;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getTargetUserId() {
        return this.targetUserId;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final String getUserEmail() {
        return this.userEmail;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getScreenshotBytes() {
        return this.screenshotBytes;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public ReportedProblem(ReportOption option, String userId,
                           String targetUserId, String eventId, String userEmail,
                           String firstName, String screenshotBytes, String timestamp) {
        this.option = option;
        this.userId = userId;
        this.targetUserId = targetUserId;
        this.eventId = eventId;
        this.userEmail = userEmail;
        this.firstName = firstName;
        this.screenshotBytes = screenshotBytes;
        this.timestamp = timestamp;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public ReportedProblem(ReportOption option, String userId, String targetUserId, String eventId, String userEmail, String firstName, String screenshotBytes, String timestamp, int mask, DefaultConstructorMarker marker) {
        // Only bits 64 and 128 matter, matching the seventh argument (screenshotBytes) and the
        // eighth (timestamp). Mask 192 gives a null screenshot and a timestamp formatted from the
        // moment this constructor runs, while mask 64 keeps the passed timestamp. The first six
        // arguments always pass through, and the marker is never read.
        this(option, userId, targetUserId, eventId, userEmail, firstName,
                (mask & 64) != 0 ? null : screenshotBytes,
                (mask & 128) != 0 ? TimestampFormatter.INSTANCE.format(new DateTime()) : timestamp);
    }
}
