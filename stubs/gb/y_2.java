// Stands in for Firebase Sessions' SessionEvents; b is the event encoder.
package gb;

public final class y_2 {
    public static final Encoder b = new Encoder();

    public static final class Encoder {
        public String a(Object event) {
            return String.valueOf(event);
        }
    }
}
