// Stand-in for Firebase's Realtime Database (firebase-database is not served): a path in the
// tree, to read, write and listen to.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, 0);
    }

    public DatabaseReference child(String path) {
        String child = path.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, this.path.isEmpty() ? child : this.path + "/" + child);
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        database.write(Collections.singletonMap(path, value));
        return Tasks.forResult(null);
    }

    /** Each key is a path under this one, so one call can write to several places. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            values.put(child(e.getKey()).path, e.getValue());
        }
        database.write(values);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
