// Stands in for Firestore's MutationQueue: j lists all batches, d sets the stream token, start starts the queue.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.mutation.MutationBatch;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

public class MutationQueue {
    /**
     * Always empty here, while Firestore's queue returns every stored batch.
     */
    public List<MutationBatch> j() {
        return new ArrayList<>();
    }

    public void d(ByteString streamToken) {
    }

    public void start() {
    }
}
