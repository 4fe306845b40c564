// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served): documents the
// app adds (feedback, reports, ratings) are kept in memory, per collection, where a run or a test
// can read them back with documents(collection). Nothing is sent.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore instance = new FirebaseFirestore();

    final Map<String, List<Map<String, Object>>> collections = new HashMap<>();

    // Internal members read by the SDK's own client-building code (heartbeat.CallbackAdapter kind 1):
    // a the component provider, b the context, c the database id, d the persistence key, e / f_3
    // the credential providers, h the settings, i the client lock, j the metadata provider.
    public util.Transform a;
    public Object b;
    public Object c;
    public String d;
    public Object e;
    public Object f_3;
    public c_2 h = new c_2();
    public final Object i = new Object();
    public Object j;

    // getInstance()
    public static FirebaseFirestore b() {
        return instance;
    }

    // collection(path)
    public CollectionReference a(String path) {
        return new CollectionReference(this, path);
    }

    // The documents added to a collection so far, oldest first.
    public static List<Map<String, Object>> documents(String path) {
        synchronized (instance.collections) {
            List<Map<String, Object>> documents = instance.collections.get(path);
            return documents == null ? new ArrayList<>() : new ArrayList<>(documents);
        }
    }
}
