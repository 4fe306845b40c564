// Stands in for Firestore's FirebaseAuthCredentialsProvider: c the auth provider, d the change listener, e the token counter.
package u9;

public class c_2 {
    public u8.a_2 c;
    public ca.i_2 d;
    public int e;
}
