// Stands in for Firebase Messaging's TopicsStore; a is its queue.
package la;

public class g0_2 {
    public d0_2 a;
}
