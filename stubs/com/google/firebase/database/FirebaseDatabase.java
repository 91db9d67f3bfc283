// Stand-in for Firebase Realtime Database (com.google.firebase.database), whose server can't be
// had: the user database is a JSON tree read from the local file named by the system property
// "userdb.file" (no property: an empty tree).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    // Every query reads the file afresh, so there is no cache to keep on disk.
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
