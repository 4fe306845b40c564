// Stands in for Firebase components' EventHandler.
package s9;

public interface b_2 {
    void a(a_2 event);
}
