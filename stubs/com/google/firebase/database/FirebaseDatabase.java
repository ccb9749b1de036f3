// Stand-in for Firebase's Realtime Database client, which no registry reachable here serves: the app's database is
// one tree in memory, whose listeners hear the value at their path when added and again on each change below or above
// it, until they are removed.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one in-memory tree of nested maps and sends each listener a fresh snapshot when it
 * subscribes and on any write at, above or below its path.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Map<String, Object> root = new HashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized void listen(String path, ValueEventListener listener) {
        List<ValueEventListener> atPath = listeners.get(path);
        if (atPath == null) {
            listeners.put(path, atPath = new ArrayList<>());
        }
        atPath.add(listener);
        listener.onDataChange(new DataSnapshot(read(path)));
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        List<ValueEventListener> atPath = listeners.get(path);
        if (atPath != null) {
            atPath.remove(listener);
        }
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] keys = path.substring(1).split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                node.put(keys[i], child = new HashMap<String, Object>());
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
        for (Map.Entry<String, List<ValueEventListener>> entry : listeners.entrySet()) {
            String heard = entry.getKey();
            if (heard.equals(path) || heard.startsWith(path + "/") || path.startsWith(heard + "/")) {
                for (ValueEventListener listener : new ArrayList<>(entry.getValue())) {
                    // Listeners run synchronously here, inside the lock, unlike Firebase, which
                    // delivers events asynchronously on the main thread.
                    listener.onDataChange(new DataSnapshot(read(heard)));
                }
            }
        }
    }

    private Object read(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
        }
        return node;
    }
}
