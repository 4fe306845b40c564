// Stands in for datatransport runtime's TransportContext; e(priority) is withPriority.
package d6;

import com.google.android.datatransport.Priority;

public class j_2 {
    public Priority priority = Priority.DEFAULT;

    public j_2 e(Priority priority) {
        j_2 context = new j_2();
        context.priority = priority;
        return context;
    }
}
