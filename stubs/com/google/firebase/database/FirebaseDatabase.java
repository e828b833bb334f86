// Small working replacement for the Firebase Realtime Database, whose server can't be had here: values
// live in memory as JSON, keyed by path, one database per process.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final Map<String, String> values = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        // Needs no FirebaseApp, unlike Firebase, which throws when none is initialized.
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
