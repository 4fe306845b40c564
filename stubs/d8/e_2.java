// Stand-in for the User Messaging Platform's FormError (not served): a error code, b message.
package d8;

public class e_2 {

    public int a;
    public String b;
}
