// Stands in for Firestore's LocalStore: a persistence, c mutation queue, f local documents, h reference set, j targets by id, k target ids by target,
// indexManager the index manager.
package com.google.firebase.firestore.local;

import android.util.SparseArray;

import com.google.firebase.firestore.auth.User;

import java.util.HashMap;
import java.util.Map;

public class LocalStore {
    public static int m;

    public Persistence a;
    public MutationQueue c;
    public IndexManager indexManager = new IndexManager();
    public LocalDocumentsView f;
    public ReferenceSet h;
    public final SparseArray<TargetData> j = new SparseArray<>();
    public final Map k = new HashMap();

    public void a(User user) {
    }
}
