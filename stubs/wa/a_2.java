// Stands in for Firebase Perf's gauge collector: a holds readings, b(timer) takes one, g is the logger.
package wa;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class a_2 {
    public static ra.a_2 g = new ra.a_2();

    public final Queue<za.e_2> a = new ConcurrentLinkedQueue<>();

    public za.e_2 b(ya.j_2 timer) {
        return null;
    }
}
