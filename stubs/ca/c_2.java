// Stands in for Firestore's throttled executor; a is its semaphore.
package ca;

import java.util.concurrent.Semaphore;

public class c_2 {
    public final Semaphore a = new Semaphore(1);
}
