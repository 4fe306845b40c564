// Stands in for androidx.profileinstaller's ProfileInstallerInitializer (its Handler28Impl is private in the served 1.3.0).
package androidx.profileinstaller;

import android.os.Handler;
import android.os.Looper;

public class ProfileInstallerInitializer {
    public static class Handler28Impl {
        public static Handler createAsync(Looper looper) {
            return Handler.createAsync(looper);
        }
    }
}
