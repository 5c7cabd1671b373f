/*
 * Stand-in for the Loggly-style remote log client the app ships logs with (its artifact is not
 * identifiable from the code and not served; it uploads to a log service). Entries are kept in
 * memory: log() queues one entry (the extra fields of the started client, a timestamp and the
 * given JSON under its key); flush() ships the queue (empties it) once the client is started and
 * enabled. A started client also flushes by itself when the queue reaches
 * the batch size or byte limit, or on the first log() after the flush interval has passed.
 * Nothing leaves the process.
 */
package com.loggly.android;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Loggly {
    private static final List<JSONObject> PENDING = new ArrayList<>();
    private static int pendingBytes;
    private static Builder client;
    private static long lastFlush;

    private Loggly() {
    }

    /** A client for the given customer token; set its fields, then start(). */
    public static Builder with(Context context, String token) {
        return new Builder(context, token);
    }

    public static final class Builder {
        public final Context context;
        public final String token;
        public boolean enabled = true;
        public int batchSize = 100;
        public int flushIntervalSeconds = 600;
        public int maxBatchBytes = 1000000;
        public final Map<String, String> extraFields = new LinkedHashMap<>();

        Builder(Context context, String token) {
            this.context = context;
            this.token = token;
        }

        /** Makes this the client that log() and flush() use. */
        public void start() {
            synchronized (Loggly.class) {
                client = this;
                lastFlush = System.currentTimeMillis();
            }
        }
    }

    public static synchronized void log(String key, JSONObject json) {
        JSONObject entry = new JSONObject();
        try {
            if (client != null) {
                for (Map.Entry<String, String> field : client.extraFields.entrySet()) {
                    entry.put(field.getKey(), field.getValue());
                }
            }
            entry.put("timestamp", System.currentTimeMillis());
            entry.put(key, json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        PENDING.add(entry);
        pendingBytes += entry.toString().length();
        if (client != null && (PENDING.size() >= client.batchSize || pendingBytes >= client.maxBatchBytes
                || System.currentTimeMillis() - lastFlush >= client.flushIntervalSeconds * 1000L)) {
            flush();
        }
    }

    /** Ships every queued entry; nothing happens before a client is started, or while it is disabled. */
    public static synchronized void flush() {
        if (client == null || !client.enabled) {
            return;
        }
        PENDING.clear();
        pendingBytes = 0;
        lastFlush = System.currentTimeMillis();
    }

    /** Test hooks: queued entries, and a reset. */
    public static synchronized List<JSONObject> getPendingForTest() {
        return new ArrayList<>(PENDING);
    }

    public static synchronized void clearForTest() {
        PENDING.clear();
        pendingBytes = 0;
        client = null;
    }
}
