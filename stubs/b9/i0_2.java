// Stands in for Crashlytics' Utils; a is its executor.
package b9;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class i0_2 {
    public static final ExecutorService a = Executors.newSingleThreadExecutor();
}
