// Part of the in-memory Realtime Database replacement: a path, read once on the main looper, or
// written as JSON with Gson (null removes it).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // onCancelled is never called here, unlike Firebase, which reports failed reads there.
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(database.values.get(path))));
    }

    public void setValue(Object value) {
        if (value == null) {
            database.values.remove(path);
        } else {
            database.values.put(path, new Gson().toJson(value));
        }
    }
}
