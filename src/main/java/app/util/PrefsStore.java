/*
 * Typed reads and writes over one SharedPreferences file named from the package name plus
 * "_preferences", with objects stored as Gson JSON strings. The stored objects are the signed-in
 * user, a map of event reminders keyed by event id and phase, and the remote config. Every method
 * that takes a Context, except getPrefs, accepts null: writes are skipped, and reads return null,
 * false or -1 instead of the given default. Writes use apply, so they reach disk asynchronously,
 * while a read right after sees the new in-memory value.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.deeplink.phase.EventPhase;
import app.remoteconfig.types.PhaseConfigListType;
import app.remoteconfig.types.UpdateConfigType;

import app.extensions.ViewExtensions;

import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;
import com.quarinix.R;
import com.quarinix.apiModel.User;
import com.quarinix.remoteConfig.RemoteConfigData;
import com.quarinix.remoteConfig.model.UpdateConfig;
import com.quarinix.scheduledWork.EventReminderItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PrefsStore {
    public static final PrefsStore INSTANCE = new PrefsStore();

    /**
     * Example: event id "42" and a phase that prints as "P1" give "42_P1".
     * removeEventReminderByPhase builds keys in the same format.
     */
    public final String reminderKey(EventReminderItem item) {
        return item.eventId + "_" + item.phase;
    }

    public final void putString(String key, String value, Context context) {
        if (context != null) {
            this.getPrefs(context).edit().putString(key, value).apply();
        }
    }

    public final long getLastLocationUpdateTime(Context context) {
        // Returns -1 when the key is absent or the context is null.
        return this.getLong("last_location_update_time", -1, context);
    }

    public final RemoteConfigData getRemoteConfig(Context context) {
        String str = this.getString("remote_config_data", null, context);
        if (str != null) {
            // Stored JSON is parsed without a catch, so malformed content throws from Gson here.
            return (RemoteConfigData) JsonMapper.INSTANCE.getGson().fromJson(str, new RemoteConfigType().getType());
        }
        if (context == null) {
            return null;
        }
        // No stored config: build one from the bundled defaults.
        Map<String, String> defaults = DefaultsXmlParser.getDefaultsFromXml(context, R.xml.remote_config_defaults);
        RemoteConfigData config = new RemoteConfigData();
        String phaseConfigs = defaults.get("event_reminder_phases");
        if (phaseConfigs != null) {
            // The phase list and the update config are JSON strings inside the XML, and each is
            // parsed with its own type token.
            config.setPhaseConfigs((List) JsonMapper.INSTANCE.getGson().fromJson(phaseConfigs, new PhaseConfigListType().getType()));
        }
        String updateConfig = defaults.get("update_config");
        if (updateConfig != null) {
            config.setUpdateConfig((UpdateConfig) JsonMapper.INSTANCE.getGson().fromJson(updateConfig, new UpdateConfigType().getType()));
        }
        String minAppVersion = defaults.get("min_app_version");
        if (minAppVersion != null) {
            config.setMinAppVersion(minAppVersion);
        }
        String contactEmail = defaults.get("contact_email");
        if (contactEmail != null) {
            config.setContactEmail(contactEmail);
        }
        String referralText = defaults.get("referral_text");
        if (referralText != null) {
            config.setReferralText(referralText);
        }
        // These four settings are not read from the defaults XML; they are always set to fixed
        // values. The built config is not saved back to preferences.
        config.setUseDateRequestCall(true);
        config.setVideoConnectDelaySeconds(3.0);
        config.setShowGroundRules(false);
        config.setGroundRulesHtml(null);
        return config;
    }

    public final User getUser(Context context) {
        String json = this.getString("user", null, context);
        if (json != null) {
            return JsonMapper.INSTANCE.getGson().fromJson(json, User.class);
        }
        return null;
    }

    public final String getUserId(Context context) {
        String userId = null;
        // Unlike getUser, this checks the context before reading. Both parse the whole stored
        // user, and this one keeps only the id.
        if (context == null) {
            return null;
        }
        String json = this.getString("user", null, context);
        if (json != null) {
            User me = JsonMapper.INSTANCE.getGson().fromJson(json, User.class);
            if (me != null) {
                userId = me.getId();
            }
        }
        return userId;
    }

    public final boolean hasBookedEvent(Context context) {
        return this.getBoolean("has_booked_event", false, context);
    }

    public final boolean wasLastLocationFake(Context context) {
        return this.getBoolean("last_location_update_was_fake", false, context);
    }

    public final void putLong(String key, long value, Context context) {
        if (context != null) {
            this.getPrefs(context).edit().putLong(key, value).apply();
        }
    }

    public final String getString(String key, String defValue, Context context) {
        if (context != null) {
            return this.getPrefs(context).getString(key, defValue);
        }
        return null;
    }

    public final void putBoolean(String key, boolean value, Context context) {
        if (context != null) {
            this.getPrefs(context).edit().putBoolean(key, value).apply();
        }
    }

    public final long getLong(String key, long defValue, Context context) {
        if (context != null) {
            return this.getPrefs(context).getLong(key, defValue);
        }
        // Returns -1 for a null context even when defValue is different.
        return -1;
    }

    public final SharedPreferences getPrefs(Context context) {
        // Mode 0 is MODE_PRIVATE, and the file name matches Android's default preferences file. A
        // null context throws here, so every caller checks it first.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
    }

    public final boolean getBoolean(String key, boolean defValue, Context context) {
        if (context != null) {
            return this.getPrefs(context).getBoolean(key, defValue);
        }
        // Returns false for a null context even when defValue is true.
        return false;
    }

    public final void saveUser(User user, Context context) {
        // A null user is ignored; it does not clear the stored one.
        if (user != null) {
            String json = JsonMapper.INSTANCE.getGson().toJson(user);
            this.putString("user", json, context);
        }
    }

    public final void saveAllEventReminders(Map<String, EventReminderItem> stringEventReminderItemMap, Context context) {
        if (context == null) {
            return;
        }
        String json = JsonMapper.INSTANCE.getGson().toJson(stringEventReminderItemMap);
        this.putString("all_event_reminders", json, context);
    }

    public final Map<String, EventReminderItem> getAllEventReminders(Context context) {
        if (context == null) {
            return null;
        }
        String json = this.getString("all_event_reminders", null, context);
        if (json != null) {
            // Null comes back both when nothing is stored and when the context is null. The remove
            // methods treat both cases as an empty map.
            return (Map) JsonMapper.INSTANCE.getGson().fromJson(json, new EventReminderMapType().getType());
        }
        return null;
    }

    public final void removeEventReminder(EventReminderItem reminder, Context context) {
        Map<String, EventReminderItem> reminders = this.getAllEventReminders(context);
        Map remaining;
        if (reminders != null) {
            // A mutable copy is edited, and the whole map is written back even if the key was
            // absent. With no stored map, "{}" is saved.
            remaining = ViewExtensions.toMutableMap(reminders);
        } else {
            remaining = new LinkedHashMap<>();
        }
        remaining.remove(this.reminderKey(reminder));
        this.saveAllEventReminders(remaining, context);
    }

    public final void removeEventReminderByPhase(String eventId, EventPhase phase, Context context) {
        Map<String, EventReminderItem> reminders = this.getAllEventReminders(context);
        Map remaining;
        if (reminders != null) {
            remaining = ViewExtensions.toMutableMap(reminders);
        } else {
            remaining = new LinkedHashMap<>();
        }
        // Builds the key in the reminderKey format from the id and the phase's string form.
        remaining.remove(eventId + "_" + phase);
        this.saveAllEventReminders(remaining, context);
    }

    public final void saveSignUpCompleted(boolean completed, Context context) {
        this.putBoolean("completed_sign_up", completed, context);
    }

    // Other names the callers use for the same reads and writes.
    public final boolean getBoolean2(String key, boolean defValue, Context context) {
        return this.getBoolean(key, defValue, context);
    }

    public final void putBoolean2(String key, boolean value, Context context) {
        this.putBoolean(key, value, context);
    }

    public final long getLong2(String key, long defValue, Context context) {
        return this.getLong(key, defValue, context);
    }

    public final void putLong2(String key, long value, Context context) {
        this.putLong(key, value, context);
    }

    public final void putString2(String key, String value, Context context) {
        this.putString(key, value, context);
    }

    public final void storeString(String key, String value, Context context) {
        this.putString(key, value, context);
    }

    public final RemoteConfigData getAppSettings(Context context) {
        return this.getRemoteConfig(context);
    }
}
