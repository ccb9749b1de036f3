// Stand-in for Firebase's Realtime Database client (see FirebaseDatabase): a path in the app's in-memory tree.
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * No path check here, unlike Firebase, which throws on keys containing '.', '#', '$', '[' or
     * ']'.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    /** Writes a value here, as the Firebase console or another client would; null removes it. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
