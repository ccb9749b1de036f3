// Stand-in for Firebase's Realtime Database client (see FirebaseDatabase): the in-memory tree has no rules that
// could refuse a listener, so no error is ever made; the type is what ValueEventListener.onCancelled takes.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
