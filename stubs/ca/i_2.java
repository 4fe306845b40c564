// Stands in for Firestore's Listener, as the credentials provider reports users to it.
package ca;

public interface i_2 {
    void a(u9.d_2 user);
}
