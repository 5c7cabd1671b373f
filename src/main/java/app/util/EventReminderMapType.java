/*
 * Gson type token that keeps the map's generic types, so stored reminder JSON can be deserialized.
 */
package app.util;

import com.quarinix.scheduledWork.EventReminderItem;

import java.util.Map;

public final class EventReminderMapType extends com.google.gson.reflect.TypeToken<Map<String, ? extends EventReminderItem>> { }
