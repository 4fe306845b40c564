// Stands in for Firebase Auth's InternalAuthProvider: a() is the uid, c() registers the token listener.
package u8;

public class a_2 {
    public String a() {
        // Always null, as if signed out.
        return null;
    }

    public void c() {
    }
}
