// Stand-in for Firebase's Realtime Database (firebase-database is not served): a read of one
// path, ordered by key or by a child's value, and cut to its last items.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderByChild;
    private final int limitToLast;

    Query(FirebaseDatabase database, String path, String orderByChild, int limitToLast) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.limitToLast = limitToLast;
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, orderByChild, limit);
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, limitToLast);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(new Registration(this, listener));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.post(() -> listener.onDataChange(snapshot()));
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(this, listener);
    }

    /** The value at this path, in this query's order and limit. */
    Object snapshotValue() {
        Object value = database.read(path);
        if (!(value instanceof Map) || (orderByChild == null && limitToLast == 0)) {
            return value;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
        if (orderByChild != null) {
            // Children are compared as the text of the named child, so 10 sorts before 9, and a
            // missing child sorts as the word "null". Firebase puts missing values first, then
            // booleans, then numbers in numeric order, then strings.
            children.sort(Comparator.comparing(e -> e.getValue() instanceof Map
                    ? String.valueOf(((Map<?, ?>) e.getValue()).get(orderByChild)) : ""));
        }
        if (limitToLast > 0 && children.size() > limitToLast) {
            children = children.subList(children.size() - limitToLast, children.size());
        }
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            ordered.put(child.getKey(), child.getValue());
        }
        return ordered;
    }

    DataSnapshot snapshot() {
        String[] segments = FirebaseDatabase.segments(path);
        return new DataSnapshot(segments.length == 0 ? null : segments[segments.length - 1], snapshotValue());
    }

    static class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }

        void deliver() {
            listener.onDataChange(query.snapshot());
        }
    }
}
