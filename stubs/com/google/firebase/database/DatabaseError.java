// Stand-in for Firebase's DatabaseError (com.google.firebase.database): what a Query reports when
// the file named by "userdb.file" can't be read.
package com.google.firebase.database;

public class DatabaseError {
}
