/*
 * Gson adapter converting DateFilter to and from a JSON string: DateFilter.Companion.parse
 * receives the element's string, or null for a null element, and serialization emits the filter's
 * toString().
 */
package app.json;

import app.gender.DateFilter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class SourceJsonAdapter implements JsonSerializer, JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return DateFilter.Companion.parse(json != null ? json.getAsString() : null);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // Returns null for a null filter or null text; the raw interface makes the cast fail for
        // non-DateFilter values.
        if (src != null && ((DateFilter) src).toString() != null)
            return new JsonPrimitive(((DateFilter) src).toString());
        return null;
    }
}
