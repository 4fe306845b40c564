// Stands in for Crashlytics' native component deferred proxy; component holds it once available.
package crashlyticsnative;

import java.util.concurrent.atomic.AtomicReference;

public class NativeComponentProxy {
    public final AtomicReference<NativeComponent> component = new AtomicReference<>();
}
