// Stands in for datatransport's SQLiteEventStore: f is its encoding, a(count, reason, source) records dropped events, a_2 its Function, b_2 a metadata pair.
package k6;

public class n_2 {
    public static final a6.c_2 f = new a6.c_2("proto");

    /**
     * Empty here; datatransport stores the dropped-event count.
     */
    public void a(long count, g6.c_2.a_2 reason, String logSource) {
    }

    public interface a_2 {
        Object apply(Object input);
    }

    public static final class b_2 {
        public final String a;
        public final String b;

        public b_2(String key, String value) {
            this.a = key;
            this.b = value;
        }
    }
}
