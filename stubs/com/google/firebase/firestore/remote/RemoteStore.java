// Stands in for Firestore's RemoteStore: e tracks the online state, f says whether it may use the network, c() restarts the streams.
package com.google.firebase.firestore.remote;

import com.google.firebase.firestore.core.OnlineState;

public class RemoteStore {
    public final OnlineStateTracker e = new OnlineStateTracker();
    public boolean f;

    public void c() {
    }

    public static class OnlineStateTracker {
        public OnlineState a = OnlineState.UNKNOWN;
    }
}
