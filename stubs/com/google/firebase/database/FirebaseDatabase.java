// Stand-in for Firebase Realtime Database (not served): one JSON-like tree kept in memory for the process. Values
// written are read back; value listeners are called on the main looper with the value now at their path, first when
// added and again after each write at, above or below that path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> root = new HashMap<>();
    private final Map<ValueEventListener, List<String>> listeners = new HashMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    // ---- the tree, used by DatabaseReference ----

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized Task<Void> write(List<String> path, Object value) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Object converted;
        try {
            converted = toTreeValue(value);
        } catch (IllegalArgumentException e) {
            // Firebase's setValue throws DatabaseException at once for a value it can't serialize;
            // this stub returns a failed task instead, so the caller sees no exception.
            source.setException(e);
            return source.getTask();
        }
        if (path.isEmpty()) {
            root.clear();
            // A leaf written at the root is dropped here and the tree is left empty, whereas
            // Firebase keeps a leaf value at the root.
            if (converted instanceof Map) {
                root.putAll((Map<String, Object>) converted);
            }
        } else {
            Map<String, Object> parent = root;
            for (String segment : path.subList(0, path.size() - 1)) {
                Object next = parent.get(segment);
                if (!(next instanceof Map)) {
                    next = new HashMap<String, Object>();
                    parent.put(segment, next);
                }
                parent = (Map<String, Object>) next;
            }
            String last = path.get(path.size() - 1);
            if (converted == null) {
                parent.remove(last);
            } else {
                parent.put(last, converted);
            }
            pruneEmpty(root, path, 0);
        }
        // Firebase raises a value event only when the data at a listener's path changes; here
        // every write at, above or below that path delivers again, even if the value is unchanged.
        for (Map.Entry<ValueEventListener, List<String>> entry : new ArrayList<>(listeners.entrySet())) {
            if (related(entry.getValue(), path)) {
                deliver(entry.getKey(), entry.getValue(), true);
            }
        }
        source.setResult(null);
        return source.getTask();
    }

    synchronized void addListener(ValueEventListener listener, List<String> path) {
        listeners.put(listener, path);
        deliver(listener, path, true);
    }

    synchronized void readOnce(ValueEventListener listener, List<String> path) {
        deliver(listener, path, false);
    }

    synchronized void removeListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void deliver(final ValueEventListener listener, final List<String> path, final boolean onlyWhileAdded) {
        main.post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot snapshot;
                synchronized (FirebaseDatabase.this) {
                    if (onlyWhileAdded && !listeners.containsKey(listener)) {
                        return;
                    }
                    String key = path.isEmpty() ? null : path.get(path.size() - 1);
                    snapshot = new DataSnapshot(key, read(path));
                }
                listener.onDataChange(snapshot);
            }
        });
    }

    /** A write at one path changes the value seen at that path, at its ancestors and at its descendants. */
    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    @SuppressWarnings("unchecked")
    private static boolean pruneEmpty(Map<String, Object> node, List<String> path, int depth) {
        if (depth < path.size()) {
            Object child = node.get(path.get(depth));
            if (child instanceof Map && pruneEmpty((Map<String, Object>) child, path, depth + 1)) {
                node.remove(path.get(depth));
            }
        }
        return node.isEmpty();
    }

    private static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                out.put(String.valueOf(e.getKey()), copy(e.getValue()));
            }
            return out;
        }
        return node;
    }

    /**
     * Converts what setValue accepts into tree values: String, Boolean, Long and Double stay leaves (other numbers
     * become Long or Double), Maps and Lists become maps of children (a list's keys are its indexes), and any other
     * object becomes a map of its public fields and getters.
     */
    private static Object toTreeValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Firebase writes an enum by its name(); this stub uses toString(), which differs when an
        // enum overrides it.
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        Map<String, Object> children = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                putChild(children, String.valueOf(e.getKey()), e.getValue());
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                putChild(children, String.valueOf(i), list.get(i));
            }
        } else {
            try {
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        putChild(children, field.getName(), field.get(value));
                    }
                }
                for (Method method : value.getClass().getMethods()) {
                    String name = method.getName();
                    if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())
                            || method.getDeclaringClass() == Object.class) {
                        continue;
                    }
                    String property = null;
                    if (name.startsWith("get") && name.length() > 3) {
                        property = name.substring(3);
                    } else if (name.startsWith("is") && name.length() > 2
                            && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                        property = name.substring(2);
                    }
                    if (property != null) {
                        property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
                        putChild(children, property, method.invoke(value));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot serialize " + value.getClass().getName(), e);
            }
        }
        return children.isEmpty() ? null : children;
    }

    private static void putChild(Map<String, Object> children, String key, Object value) {
        Object converted = toTreeValue(value);
        if (converted != null) {
            children.put(key, converted);
        }
    }
}
