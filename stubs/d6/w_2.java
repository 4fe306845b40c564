// Stands in for datatransport's TransportRuntime; d is its uploader.
package d6;

public class w_2 {
    private static final w_2 INSTANCE = new w_2();

    public final Uploader d = new Uploader();

    public static w_2 a() {
        return INSTANCE;
    }

    public static class Uploader {
        public void a(j_2 transportContext, int attemptNumber) {
        }
    }
}
