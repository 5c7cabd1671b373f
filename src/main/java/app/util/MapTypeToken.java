/*
 * Keeps the generic type Map<String, ?> available at runtime so Gson can deserialize into a map.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MapTypeToken extends TypeToken<Map<String, ? extends Object>> {
}
