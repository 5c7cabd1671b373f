/*
 * Bridges Joda DateTime and Gson JSON. serialize writes through format. deserialize branches on
 * the JSON shape: it builds a UTC DateTime from a timestamp object's seconds and nanoseconds, or
 * parses a string with Joda's ISO parser. Formatter.formatDate also calls format through INSTANCE,
 * so FORMAT decides the written text on both paths.
 */
package app.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Writes a {@link DateTime} as ISO-8601 UTC text ("2020-07-04T15:05:00Z") and reads it back from
 * that text or from a server timestamp object ({seconds, nanoseconds} or {_seconds, _nanoseconds}).
 */
public final class TimestampFormatter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

    public static final TimestampFormatter INSTANCE = new TimestampFormatter();

    /**
     * withZoneUTC converts the instant before printing and 'Z' is a literal, so 17:05:00+02:00
     * prints as 15:05:00Z; milliseconds are dropped.
     */
    private static final DateTimeFormatter FORMAT =
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZoneUTC().withLocale(Locale.US);

    public String format(DateTime date) {
        return FORMAT.print(date);
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(format(src));
    }

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json.isJsonObject()) {
            JsonObject obj = json.getAsJsonObject();
            // Unprefixed keys win when both spellings exist; only seconds is required, and
            // nanoseconds may be absent.
            JsonElement seconds = obj.has("seconds") ? obj.get("seconds") : obj.get("_seconds");
            JsonElement nanos = obj.has("nanoseconds") ? obj.get("nanoseconds") : obj.get("_nanoseconds");
            if (seconds == null) {
                throw new JsonParseException("Not a timestamp: " + json);
            }
            // Sub-millisecond digits are truncated: seconds 1593875100 and nanoseconds 500999999
            // give 1593875100500 ms.
            long millis = seconds.getAsLong() * 1000L + (nanos == null ? 0L : nanos.getAsLong() / 1000000L);
            return new DateTime(millis, DateTimeZone.UTC);
        }
        try {
            // withOffsetParsed keeps the offset written in the text as the zone rather than
            // converting to the default zone, so output of format reads back in UTC.
            return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(json.getAsString());
        } catch (IllegalArgumentException e) {
            throw new JsonParseException(e);
        }
    }
}
