// Stands in for Firebase A/B testing's AbtException.
package l8;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
