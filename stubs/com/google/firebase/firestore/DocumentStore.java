// Stand-in helper with no counterpart in the real SDK: the in-memory Firestore "server" behind the
// com.google.firebase.firestore stand-ins. Documents are kept by full path ("users/u1",
// "a/b/c/d"); values are plain Java (String, Long, Double, Boolean, Map, List, null). The backend
// (functions.CallableBackend) and tests read and seed it directly; every change is pushed to the
// snapshot listeners on the main looper.
package com.google.firebase.firestore;

import com.google.firebase.internal.MainThreadTasks;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class DocumentStore {
    static final Object LOCK = new Object();
    private static final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
    static final List<ListenerRegistrationImpl> listeners = new ArrayList<>();
    private static boolean dispatchPending;
    private static long lastIdTime;
    private static final SecureRandom random = new SecureRandom();
    private static final String ID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /** A server-side reaction to writes (as Cloud Functions Firestore triggers are). */
    public interface Trigger {
        /**
         * Triggers run synchronously inside write, under LOCK and before the writing call returns.
         * Cloud Functions triggers run later and apart from the write.
         */
        void onWrite(String path, Map<String, Object> before, Map<String, Object> after);
    }

    private static final List<Trigger> triggers = new ArrayList<>();

    static {
        try {
            // The functions backend installs its triggers when loaded.
            Class.forName("com.google.firebase.functions.CallableBackend");
        } catch (ClassNotFoundException ignored) {
            // no backend
        }
    }

    private DocumentStore() {
    }

    /** Installs a trigger that runs after every write (kept across clear()). */
    public static void addTrigger(Trigger trigger) {
        synchronized (LOCK) {
            triggers.add(trigger);
        }
    }

    private static void write(String path, Map<String, Object> after) {
        Map<String, Object> before = after == null ? docs.remove(path) : docs.put(path, after);
        if (before == null && after == null) {
            return;
        }
        changed();
        for (Trigger trigger : new ArrayList<>(triggers)) {
            trigger.onWrite(path, before == null ? null : copyMap(before), after == null ? null : copyMap(after));
        }
    }

    /** "/a//b/" -> "a/b". */
    public static String normalizePath(String path) {
        if (path == null) {
            throw new NullPointerException("Provided path must not be null.");
        }
        StringBuilder out = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                if (out.length() > 0) {
                    out.append('/');
                }
                out.append(segment);
            }
        }
        return out.toString();
    }

    static int segments(String path) {
        return path.isEmpty() ? 0 : path.split("/").length;
    }

    /** A copy of the document at path, or null when there is none. */
    public static Map<String, Object> get(String path) {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (LOCK) {
            Map<String, Object> data = docs.get(normalizePath(path));
            return data == null ? null : copyMap(data);
        }
    }

    /** Writes (replaces) the document at path. */
    public static void set(String path, Map<String, ?> data) {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (LOCK) {
            write(normalizePath(path), copyMap(data));
        }
    }

    /** Merges fields into the document at path (creating it when missing). */
    public static void merge(String path, Map<String, ?> data) {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (LOCK) {
            String p = normalizePath(path);
            Map<String, Object> existing = docs.get(p);
            Map<String, Object> target = existing == null ? new LinkedHashMap<String, Object>() : copyMap(existing);
            mergeInto(target, copyMap(data));
            write(p, target);
        }
    }

    /**
     * Sets fields (dotted paths reach into maps) of an existing document; false when there is
     * no document.
     */
    public static boolean update(String path, Map<String, ?> fields) {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (LOCK) {
            String p = normalizePath(path);
            Map<String, Object> existing = docs.get(p);
            if (existing == null) {
                return false;
            }
            Map<String, Object> target = copyMap(existing);
            for (Map.Entry<String, ?> e : fields.entrySet()) {
                setField(target, e.getKey(), normalize(e.getValue()));
            }
            write(p, target);
            return true;
        }
    }

    public static void delete(String path) {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (LOCK) {
            write(normalizePath(path), null);
        }
    }

    /** Adds a document with a new id (ids sort in creation order) and returns the id. */
    public static String add(String collectionPath, Map<String, ?> data) {
        String id = autoId();
        set(normalizePath(collectionPath) + "/" + id, data);
        return id;
    }

    /** Documents directly in a collection, id -> copy of the data, in id order. */
    public static LinkedHashMap<String, Map<String, Object>> list(String collectionPath) {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        String prefix = normalizePath(collectionPath) + "/";
        LinkedHashMap<String, Map<String, Object>> out = new LinkedHashMap<>();
        synchronized (LOCK) {
            for (Map.Entry<String, Map<String, Object>> e : docs.tailMap(prefix).entrySet()) {
                if (!e.getKey().startsWith(prefix)) {
                    break;
                }
                String rest = e.getKey().substring(prefix.length());
                if (rest.indexOf('/') < 0) {
                    out.put(rest, copyMap(e.getValue()));
                }
            }
        }
        return out;
    }

    /** A new 20-character id; later ids sort after earlier ones, as the app needs for messages. */
    public static String autoId() {
        synchronized (LOCK) {
            long time = Math.max(System.currentTimeMillis(), lastIdTime + 1);
            lastIdTime = time;
            StringBuilder id = new StringBuilder();
            String t = Long.toString(time, 36);
            for (int i = t.length(); i < 10; i++) {
                id.append('0');
            }
            id.append(t);
            while (id.length() < 20) {
                id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
            }
            return id.toString();
        }
    }

    /** Drops every document and listener. */
    public static void clear() {
        synchronized (LOCK) {
            docs.clear();
            listeners.clear();
            lastIdTime = 0;
            // A dispatch posted before the looper was reset never runs: allow the next one.
            dispatchPending = false;
        }
    }

    static void changed() {
        synchronized (LOCK) {
            if (dispatchPending) {
                return;
            }
            dispatchPending = true;
        }
        MainThreadTasks.post(new Runnable() {
            @Override
            public void run() {
                List<ListenerRegistrationImpl> current;
                synchronized (LOCK) {
                    dispatchPending = false;
                    current = new ArrayList<>(listeners);
                }
                for (ListenerRegistrationImpl registration : current) {
                    registration.dispatch();
                }
            }
        });
    }

    static void register(final ListenerRegistrationImpl registration) {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        synchronized (LOCK) {
            listeners.add(registration);
        }
        MainThreadTasks.post(new Runnable() {
            @Override
            public void run() {
                registration.dispatch();
            }
        });
    }

    static void unregister(ListenerRegistrationImpl registration) {
        synchronized (LOCK) {
            listeners.remove(registration);
        }
    }

    // ---- values ----

    static void mergeInto(Map<String, Object> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> e : source.entrySet()) {
            Object old = target.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> nested = (Map<String, Object>) old;
                @SuppressWarnings("unchecked")
                Map<String, Object> from = (Map<String, Object>) e.getValue();
                mergeInto(nested, from);
            } else {
                target.put(e.getKey(), e.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    static void setField(Map<String, Object> target, String fieldPath, Object value) {
        String[] parts = fieldPath.split("\\.");
        Map<String, Object> map = target;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = map.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                map.put(parts[i], next);
            }
            map = (Map<String, Object>) next;
        }
        map.put(parts[parts.length - 1], value);
    }

    static Object getField(Map<String, Object> data, String fieldPath) {
        Object value = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    static boolean hasField(Map<String, Object> data, String fieldPath) {
        Object value = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(part)) {
                return false;
            }
            value = ((Map<?, ?>) value).get(part);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyMap(Map<String, ?> data) {
        return (Map<String, Object>) normalize(data);
    }

    /** Deep copy as Firestore stores values: whole numbers as Long, others as Double, objects as maps. */
    static Object normalize(Object value) {
        // Dates are kept and returned as Date here, whereas Firestore returns Timestamp values
        // from get and getData.
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Date) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            }
            return out;
        }
        if (value instanceof Iterable) {
            List<Object> out = new ArrayList<>();
            for (Object item : (Iterable<?>) value) {
                out.add(normalize(item));
            }
            return out;
        }
        if (value instanceof Object[]) {
            List<Object> out = new ArrayList<>();
            for (Object item : (Object[]) value) {
                out.add(normalize(item));
            }
            return out;
        }
        return fromJson(new Gson().toJsonTree(value));
    }

    static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) {
                out.put(e.getKey(), fromJson(e.getValue()));
            }
            return out;
        }
        if (element.isJsonArray()) {
            List<Object> out = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                out.add(fromJson(item));
            }
            return out;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String text = primitive.getAsString();
            if (text.matches("-?\\d{1,18}")) {
                return Long.parseLong(text);
            }
            return primitive.getAsDouble();
        }
        return primitive.getAsString();
    }

    /** Firestore ordering of values: null < booleans < numbers < dates < strings < lists < maps. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof List) {
            List<?> la = (List<?>) a;
            List<?> lb = (List<?>) b;
            for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                int c = compareValues(la.get(i), lb.get(i));
                if (c != 0) {
                    return c;
                }
            }
            return Integer.compare(la.size(), lb.size());
        }
        // Any two values ranked 6, such as two maps, compare as equal here. Firestore orders maps
        // by their keys and then their values.
        return 0;
    }

    static boolean valuesEqual(Object a, Object b) {
        if (a instanceof Map || b instanceof Map) {
            return a != null && a.equals(b);
        }
        return rank(a) == rank(b) && compareValues(a, b) == 0;
    }

    private static int rank(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Boolean) {
            return 1;
        }
        if (v instanceof Number) {
            return 2;
        }
        if (v instanceof Date) {
            return 3;
        }
        if (v instanceof String) {
            return 4;
        }
        if (v instanceof List) {
            return 5;
        }
        return 6;
    }
}
