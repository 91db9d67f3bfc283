// Stand-in for Firebase's ValueEventListener (com.google.firebase.database): the answer of a Query.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
