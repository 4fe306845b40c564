// Stands in for Firestore's throttled executor; b is its semaphore.
package ca;

import java.util.concurrent.Semaphore;

public class k_2 {
    public final Semaphore b = new Semaphore(1);
}
