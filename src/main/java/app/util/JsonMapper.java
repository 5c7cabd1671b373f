/*
 * Holds one Gson instance configured with snake_case field names and custom adapters for several
 * app enums and Joda DateTime. It converts objects to and from maps, Intent extras and Bundle
 * entries by way of JSON text. Every conversion uses that shared instance, so a value written by
 * one method is read back with the same naming and adapters. The Gson is built in the static
 * initializer before any method can run.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;

import app.deeplink.phase.EventPhase;
import app.gender.DateFilter;
import app.gender.Gender;
import app.gender.Orientation;
import app.gender.PaymentForm;
import app.gender.ReactionChoice;
import app.gender.ReportOption;
import app.gender.RequestState;
import app.json.CodeJsonAdapter;
import app.json.KindJsonAdapter;
import app.json.LevelJsonAdapter;
import app.json.ModeJsonAdapter;
import app.json.ReasonJsonAdapter;
import app.json.SourceJsonAdapter;
import app.json.StatusJsonAdapter;
import app.json.TimestampFormatter;
import app.json.TypeJsonAdapter;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.joda.time.DateTime;

public final class JsonMapper {
	public static final Gson gson;
	public static final JsonMapper INSTANCE = new JsonMapper();

	public final Gson getGson() {
		return gson;
	}

	public final Map<String, Object> toMap(Object obj) {
		String json = gson.toJson(obj);
		// Reading back through MapTypeToken makes nested objects into maps. Gson reads untyped
		// JSON numbers as Double, so an int field holding 3 comes back as 3.0.
		return (Map) gson.fromJson(json, new MapTypeToken().getType());
	}

	/**
	 * A null map gives null. Otherwise the map is written out and parsed into type, so its keys
	 * must use the snake_case names the naming policy expects.
	 */
	public final <T> T fromMap(Map<String, ? extends Object> data, Class<T> type) {
		T result;
		if (data == null) {
			result = null;
		} else {
			String json = gson.toJson(data);
			result = gson.fromJson(json, type);
		}

		return result;
	}

	/**
	 * Returns null when the intent or the extra is missing. The extra must be JSON text matching
	 * this Gson's naming and adapters.
	 */
	public final <T> T fromIntent(Intent intent, String extraKey, Class<T> type) {
		if (intent != null) {
			String json = intent.getStringExtra(extraKey);
			if (json != null) {
				return gson.fromJson(json, type);
			}
		}

		return null;
	}

	/**
	 * Same contract as fromIntent, but reads a string entry from a Bundle.
	 */
	public final <T> T fromBundle(Bundle bundle, String extraKey, Class<T> type) {
		if (bundle != null) {
			String json = bundle.getString(extraKey);
			if (json != null) {
				return gson.fromJson(json, type);
			}
		}

		return null;
	}

	static {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// A field named fooBar is written and read as foo_bar.
		gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
		// Each adapter is bound to one type; changing a pairing here changes the JSON format of
		// that type for every conversion in this class.
		gsonBuilder.registerTypeAdapter(Gender.class, new ModeJsonAdapter());
		gsonBuilder.registerTypeAdapter(ReactionChoice.class, new KindJsonAdapter());
		gsonBuilder.registerTypeAdapter(Orientation.class, new LevelJsonAdapter());
		gsonBuilder.registerTypeAdapter(PaymentForm.class, new StatusJsonAdapter());
		gsonBuilder.registerTypeAdapter(EventPhase.class, new ReasonJsonAdapter());
		gsonBuilder.registerTypeAdapter(ReportOption.class, new CodeJsonAdapter());
		gsonBuilder.registerTypeAdapter(DateFilter.class, new SourceJsonAdapter());
		gsonBuilder.registerTypeAdapter(RequestState.class, new TypeJsonAdapter());
		gsonBuilder.registerTypeAdapter(DateTime.class, new TimestampFormatter());
		gson = gsonBuilder.create();
	}
}
