// Stand-in for the User Messaging Platform's FormError (not served): a error code, b message.
package d8;

public class e_2 {

    public final int a;
    public final String b;

    public e_2(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
