// Stands in for Firebase A/B testing's AbtException.
package l8;

public class a_2 extends Exception {
}
