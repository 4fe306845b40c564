// Stands in for Firestore's MutationBatch; d holds its mutations.
package com.google.firebase.firestore.model.mutation;

import java.util.ArrayList;
import java.util.List;

public class MutationBatch {
    public final List<Mutation> d = new ArrayList<>();
}
