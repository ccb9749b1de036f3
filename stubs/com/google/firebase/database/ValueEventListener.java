// Stand-in for Firebase's Realtime Database client (see FirebaseDatabase): hears the value at a path.
package com.google.firebase.database;

/**
 * Receives a path's value, or a cancellation error.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
