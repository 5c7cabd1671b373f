/*
 * Gson adapter for Gender that reads through Gender.Companion.fromString on the element's string,
 * or on null when the element is null, and writes a Gender as a JSON string of its toString().
 */
package app.json;

import app.gender.Gender;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class ModeJsonAdapter implements JsonSerializer, JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return Gender.Companion.fromString(json != null ? json.getAsString() : null);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // Null input or null text returns null; any other object that is not a Gender fails the
        // cast with ClassCastException.
        if (src != null && ((Gender) src).toString() != null)
            return new JsonPrimitive(((Gender) src).toString());
        return null;
    }
}
