// Stand-in for Firebase's Realtime Database (firebase-database is not served): the data at one
// path when it was read.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** A java.util.HashMap for an object node, else the String, Boolean, Long or Double stored. */
    public Object getValue() {
        // Firebase returns a List for a node whose keys run 0, 1, 2 and so on; this always gives a
        // HashMap.
        return copy(value);
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            map.put((String) e.getKey(), copy(e.getValue()));
        }
        return map;
    }

    public Iterable<DataSnapshot> getChildren() {
        // Children come in map order, not sorted by key as Firebase gives them.
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String segment : FirebaseDatabase.segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        String[] segments = FirebaseDatabase.segments(path);
        return new DataSnapshot(segments[segments.length - 1], node);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    /** Maps an object node onto a class with a no-argument constructor, by setters or fields. */
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof Map)) {
            // Cast without conversion, so a stored Long read as Integer.class throws
            // ClassCastException, whereas Firebase converts the number.
            return type.cast(value);
        }
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!assign(bean, (String) e.getKey(), copy(e.getValue()))
                        && !type.isAnnotationPresent(IgnoreExtraProperties.class)) {
                    Log.w("DataSnapshot", "No setter/field for " + e.getKey() + " found on class " + type.getName());
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't map to " + type.getName() + ": " + e);
        }
    }

    private static boolean assign(Object bean, String name, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterCount() == 1 && !m.isAnnotationPresent(Exclude.class)) {
                m.invoke(bean, convert(value, m.getParameterTypes()[0]));
                return true;
            }
        }
        // Private and inherited fields are set too through setAccessible, whereas Firebase maps
        // only public fields.
        for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Exclude.class)) {
                    f.setAccessible(true);
                    f.set(bean, convert(value, f.getType()));
                    return true;
                }
            }
        }
        return false;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        }
        if (type == String.class && value != null && !(value instanceof String)) {
            throw new DatabaseException("Failed to convert " + value + " to String");
        }
        return value;
    }
}
