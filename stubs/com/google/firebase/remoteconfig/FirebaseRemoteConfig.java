// Stand-in for firebase-config's com.google.firebase.remoteconfig.FirebaseRemoteConfig. The
// "server" template is set by tests with setRemoteValueForTest; fetch() copies it (respecting the
// minimum fetch interval), activate() makes it the active values; getters fall back to the defaults.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.internal.MainThreadTasks;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static final Object LOCK = new Object();
    private static final Map<String, String> serverValues = new HashMap<>();
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private boolean fetchedIsNew;
    private long lastFetchMillis = -1;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (LOCK) {
            if (instance == null) {
                instance = new FirebaseRemoteConfig();
            }
            return instance;
        }
    }

    public static FirebaseRemoteConfig getInstance(FirebaseApp app) {
        // The app argument is ignored, so every app shares one instance; the real SDK keeps one
        // instance per FirebaseApp.
        return getInstance();
    }

    /** Stand-in only: publishes a value on the remote config "server" (null removes it). */
    public static void setRemoteValueForTest(String key, String value) {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (LOCK) {
            if (value == null) {
                serverValues.remove(key);
            } else {
                serverValues.put(key, value);
            }
        }
    }

    /** Stand-in only: the value published on the "server" for key, or null (what a backend reads). */
    public static String getRemoteValue(String key) {
        synchronized (LOCK) {
            return serverValues.get(key);
        }
    }

    /** Stand-in only: forgets server values, active values, defaults and settings. */
    public static void clearForTest() {
        synchronized (LOCK) {
            serverValues.clear();
            instance = null;
        }
    }

    public Task<Void> setConfigSettingsAsync(final FirebaseRemoteConfigSettings settings) {
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() {
                synchronized (LOCK) {
                    FirebaseRemoteConfig.this.settings = settings;
                }
                return null;
            }
        });
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        // Without a context from FirebaseApp the resource is not read, and the defaults are then
        // replaced by an empty map.
        Context context = FirebaseApp.contextOrNull();
        Map<String, Object> values = new HashMap<>();
        if (context != null) {
            values.putAll(DefaultsXmlParser.getDefaultsFromXml(context, resourceId));
        }
        return setDefaultsAsync(values);
    }

    public Task<Void> setDefaultsAsync(final Map<String, Object> values) {
        final Map<String, String> copy = new HashMap<>();
        for (Map.Entry<String, ?> e : values.entrySet()) {
            copy.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() {
                synchronized (LOCK) {
                    defaults.clear();
                    defaults.putAll(copy);
                }
                return null;
            }
        });
    }

    public Task<Void> fetch() {
        return fetch(-1);
    }

    public Task<Void> fetch(final long minimumFetchIntervalInSeconds) {
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() {
                synchronized (LOCK) {
                    long interval = minimumFetchIntervalInSeconds >= 0 ? minimumFetchIntervalInSeconds
                            : settings.getMinimumFetchIntervalInSeconds();
                    long now = System.currentTimeMillis();
                    if (lastFetchMillis >= 0 && now - lastFetchMillis < interval * 1000) {
                        return null;
                    }
                    lastFetchMillis = now;
                    // The fetch copies the in-memory server map set by setRemoteValueForTest, so
                    // no network request is made and the task never fails. The fetched and active
                    // values live only in memory, whereas the real SDK persists them on disk.
                    fetched = new HashMap<>(serverValues);
                    fetchedIsNew = true;
                }
                return null;
            }
        });
    }

    public Task<Boolean> activate() {
        return MainThreadTasks.call(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activateNow();
            }
        });
    }

    public Task<Boolean> fetchAndActivate() {
        fetch();
        return MainThreadTasks.call(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activateNow();
            }
        });
    }

    private boolean activateNow() {
        synchronized (LOCK) {
            if (fetched == null || !fetchedIsNew) {
                return false;
            }
            fetchedIsNew = false;
            active.clear();
            active.putAll(fetched);
            return true;
        }
    }

    private String raw(String key) {
        synchronized (LOCK) {
            if (active.containsKey(key)) {
                return active.get(key);
            }
            return defaults.get(key);
        }
    }

    public String getString(String key) {
        String value = raw(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    public boolean getBoolean(String key) {
        String value = raw(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_BOOLEAN;
        }
        String v = value.trim().toLowerCase(java.util.Locale.ROOT);
        return v.equals("1") || v.equals("true") || v.equals("t") || v.equals("yes") || v.equals("y") || v.equals("on");
    }

    public double getDouble(String key) {
        String value = raw(key);
        try {
            return value == null ? DEFAULT_VALUE_FOR_DOUBLE : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_DOUBLE;
        }
    }

    public long getLong(String key) {
        String value = raw(key);
        try {
            return value == null ? DEFAULT_VALUE_FOR_LONG : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }
}
