// Stand-in for the User Messaging Platform's ConsentRequestParameters (not served); a_2 is its
// Builder, field a the tag for users under the age of consent.
package d8;

public class d_2 {

    public final boolean a;

    public d_2(a_2 builder) {
        this.a = builder.a;
    }

    public static class a_2 {
        public boolean a;
    }
}
