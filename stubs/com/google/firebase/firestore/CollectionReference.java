// Stand-in for Cloud Firestore's CollectionReference (not served): add() keeps a copy of the
// document in the in-memory store of FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    // add(data); the task's result is the new document's path.
    public Task<String> a(Map<String, Object> data) {
        synchronized (firestore.collections) {
            firestore.collections.computeIfAbsent(path, k -> new ArrayList<>()).add(new HashMap<>(data));
            // Ids here are counts (feedback/3 for the third add); Firestore generates random ones.
            return Tasks.forResult(path + "/" + firestore.collections.get(path).size());
        }
    }
}
