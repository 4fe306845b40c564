// Stands in for Firebase Messaging's task callable.
package la;

public class r_2 {
    public Object a() {
        return null;
    }
}
