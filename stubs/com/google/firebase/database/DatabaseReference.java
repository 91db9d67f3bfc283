// Stand-in for Firebase's DatabaseReference (com.google.firebase.database): a path in the JSON tree
// of FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, null, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(this.path + "/" + path);
    }
}
