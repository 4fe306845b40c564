// Stands in for Firestore's MutableDocument: b its type (ordinal + 1), j sets its read time.
package y9;

public class l_2 implements g_2 {
    public int b = 1;
    public p_2 readTime;

    @Override
    public lb.u_2 e(Object fieldPath) {
        // Always null, unlike Firestore's field read.
        return null;
    }

    public void j(p_2 readTime) {
        this.readTime = readTime;
    }
}
