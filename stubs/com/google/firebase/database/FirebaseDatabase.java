// Stand-in for Firebase's Realtime Database (firebase-database is not served): one in-process
// tree of values keyed by path, starting from database.json beside this file (the users and the
// groups that the server side writes). Writes change the tree and tell every listener whose data
// they changed, on the main looper, as Firebase calls back.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Query.Registration> registrations = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long lastPushTime;
    private long pushCounter;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            // The tree is filled from database.json on first use and lives only in this process,
            // unlike Firebase, which syncs with a server; every write is lost when the process
            // ends, and no other process sees it.
            try (InputStream seed = FirebaseDatabase.class.getResourceAsStream("database.json")) {
                instance.root.putAll((Map<String, Object>) fromJson(new JSONObject(new String(seed.readAllBytes(), StandardCharsets.UTF_8))));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("database.json", e);
            }
        }
        return instance;
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> node = new TreeMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                node.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return node;
        }
        return json instanceof Integer ? Long.valueOf((Integer) json) : json;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** A key made of the time and a counter, so that later keys sort after earlier ones. */
    synchronized String pushKey() {
        // Firebase push keys also start with eight time characters, but their last twelve are
        // random. Here they encode a counter that restarts at zero each new millisecond, so keys
        // are predictable, and two processes can make the same key.
        long now = System.currentTimeMillis();
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        return encode(now, 8) + encode(pushCounter, 12);
    }

    private static String encode(long value, int length) {
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (value % 64));
            value /= 64;
        }
        return new String(chars);
    }

    static String[] segments(String path) {
        if (path.matches(".*[.#$\\[\\]].*")) {
            throw new DatabaseException("Invalid path " + path + ": paths may not hold '.', '#', '$', '[' or ']'");
        }
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** A copy of the value at the path, which later writes leave as it is. */
    synchronized Object read(String path) {
        Object node = root;
        for (String segment : segments(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node instanceof Map ? toTree(node) : node;
    }

    /** Writes each path's value (null removes it), then tells the listeners whose data changed. */
    void write(Map<String, Object> values) {
        List<Runnable> calls = new ArrayList<>();
        synchronized (this) {
            List<Object> before = new ArrayList<>();
            for (Query.Registration r : registrations) {
                before.add(r.query.snapshotValue());
            }
            for (Map.Entry<String, Object> e : values.entrySet()) {
                put(segments(e.getKey()), toTree(e.getValue()));
            }
            for (int i = 0; i < registrations.size(); i++) {
                Query.Registration r = registrations.get(i);
                if (!Objects.equals(before.get(i), r.query.snapshotValue())) {
                    calls.add(r::deliver);
                }
            }
        }
        for (Runnable call : calls) {
            main.post(call);
        }
    }

    @SuppressWarnings("unchecked")
    private void put(String[] path, Object value) {
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (int i = 0; i < path.length - 1; i++) {
            parents.add(node);
            Object child = node.get(path[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new TreeMap<String, Object>();
                node.put(path[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (path.length == 0) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        if (value == null) {
            node.remove(path[path.length - 1]);
            // Firebase keeps no empty nodes.
            for (int i = path.length - 2; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path[i]);
                node = parents.get(i);
            }
        } else {
            node.put(path[path.length - 1], value);
        }
    }

    /** Strings, booleans and numbers are kept as they are; maps become nodes of the tree. */
    private static Object toTree(Object value) {
        if (value instanceof Map) {
            Map<String, Object> node = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(e.getValue());
                if (child != null) {
                    node.put(String.valueOf(e.getKey()), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }

    void register(Query.Registration registration) {
        synchronized (this) {
            registrations.add(registration);
        }
        main.post(registration::deliver);
    }

    synchronized void unregister(Query query, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.query.path.equals(query.path));
    }

    void post(Runnable call) {
        main.post(call);
    }
}
