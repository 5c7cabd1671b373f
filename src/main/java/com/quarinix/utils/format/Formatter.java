package com.quarinix.utils.format;

import app.json.TimestampFormatter;

import org.joda.time.DateTime;

/**
 * Formats the participant update time as the incoming-call classes write it (TimestampFormatter).
 */
public final class Formatter {
    public static String formatDate(DateTime dateTime) {
        return TimestampFormatter.INSTANCE.format(dateTime);
    }
}
