// Stands in for a library pending result: target receives the token and the list.
package sync;

import java.util.List;

public class PendingResult {
    public Target target;
    public Object token;

    public interface Target {
        void deliver(Object token, List list);
    }
}
