// Stands in for Firestore's SyncEngine: a local store, b remote store, k pending-write tasks, m current user, h() emits new snapshots.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.remote.RemoteStore;

import java.util.HashMap;
import java.util.Map;

public class SyncEngine {
    public LocalStore a;
    public RemoteStore b;
    public final Map k = new HashMap();
    public User m;

    public void h() {
    }
}
