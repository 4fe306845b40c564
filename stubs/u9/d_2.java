// Stands in for Firestore's User; b is the unauthenticated user.
package u9;

public class d_2 {
    public static final d_2 b = new d_2(null);

    public final String a;

    public d_2(String uid) {
        this.a = uid;
    }
}
