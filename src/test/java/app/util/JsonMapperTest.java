/*
 * Pins down the shared JSON mapper's rules in both directions. Request objects become maps with
 * snake_case keys and lower-case enum texts. Server maps are read back into models whichever
 * timestamp form they use. Enum texts that the mapper does not know read as each enum's fallback
 * constant. Both the map conversion and the raw Gson instance are exercised.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import app.deeplink.phase.EventPhase;
import app.gender.DateFilter;
import app.gender.Gender;
import app.gender.Orientation;
import app.gender.PaymentForm;
import app.gender.ReactionChoice;
import app.gender.ReportOption;
import app.gender.RequestState;

import com.quarinix.apiModel.Event;
import com.google.gson.Gson;
import com.quarinix.apiModel.request.GetEventsRequest;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** JSON rules every Functions/Firestore payload rests on: snake_case keys, enum wire texts, timestamps. */
public class JsonMapperTest {

    @Test
    public void requestBecomesSnakeCaseMapWithWireTexts() {
        // The first argument is null, and the double 40000.0 must stay a Double in the map,
        // because assertEquals compares it as an object.
        Map<String, Object> map = JsonMapper.INSTANCE.toMap(
                new GetEventsRequest(null, "u1", Gender.FEMALE, Orientation.BI, 40000.0));
        assertEquals("u1", map.get("user_id"));
        assertEquals("female", map.get("gender"));
        assertEquals("bi", map.get("orientation"));
        assertEquals(40000.0, map.get("radius_meters"));
    }

    @Test
    public void serverEventWithTimestampObjectAndIsoText() {
        // start_time arrives as an object with _seconds and _nanoseconds fields, while end_time
        // arrives as ISO text; both must parse to instants, one hour apart as the assertions
        // expect.
        Map<String, Object> start = new LinkedHashMap<>();
        start.put("_seconds", 1593874800L);
        start.put("_nanoseconds", 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", "e1");
        data.put("start_time", start);
        data.put("end_time", "2020-07-04T16:00:00Z");
        // The orientation comes in upper case although the mapper writes enums in lower case, so
        // reading must accept this form too.
        data.put("orientation", "GAY");

        Event event = JsonMapper.INSTANCE.fromMap(data, Event.class);

        assertEquals("e1", event.getId());
        assertEquals(new DateTime(2020, 7, 4, 15, 0, DateTimeZone.UTC).getMillis(), event.getStartTime().getMillis());
        assertEquals(new DateTime(2020, 7, 4, 16, 0, DateTimeZone.UTC).getMillis(), event.getEndTime().getMillis());
        assertEquals(Orientation.GAY, event.getOrientation());
        // and back: a DateTime is written as ISO-8601 UTC text
        assertEquals("2020-07-04T15:00:00Z", JsonMapper.INSTANCE.toMap(event).get("start_time"));
    }

    @Test
    public void unknownWireTextsReadAsTheFallbackWithoutChangingItsText() {
        // Each unknown text reads as the enum's fallback constant, ALL for the date filter and
        // UNKNOWN for the others, rather than as null.
        Gson gson = JsonMapper.INSTANCE.getGson();
        assertEquals(DateFilter.ALL, gson.fromJson("\"someday\"", DateFilter.class));
        assertEquals(ReactionChoice.UNKNOWN, gson.fromJson("\"meh\"", ReactionChoice.class));
        assertEquals(ReportOption.UNKNOWN, gson.fromJson("\"noise\"", ReportOption.class));
        assertEquals(RequestState.UNKNOWN, gson.fromJson("\"lost\"", RequestState.class));
        assertEquals(PaymentForm.UNKNOWN, gson.fromJson("\"cash\"", PaymentForm.class));
        assertEquals(EventPhase.UNKNOWN, gson.fromJson("\"later\"", EventPhase.class));

        // Writing a fallback gives that constant's own wire text, not the unknown input; the texts
        // are not uniform, since the report option's differs from the rest.
        assertEquals("\"all\"", gson.toJson(DateFilter.ALL));
        assertEquals("\"unknown\"", gson.toJson(ReactionChoice.UNKNOWN));
        assertEquals("\"\"", gson.toJson(ReportOption.UNKNOWN));
        assertEquals("\"unknown\"", gson.toJson(RequestState.UNKNOWN));
        assertEquals("\"unknown\"", gson.toJson(PaymentForm.UNKNOWN));
        assertEquals("\"unknown\"", gson.toJson(EventPhase.UNKNOWN));
    }
}
