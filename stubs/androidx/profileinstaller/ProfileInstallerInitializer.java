// Stands in for androidx.profileinstaller's ProfileInstallerInitializer.
// writeInBackground writes no profile: ProfileInstaller is not on the class path.
package androidx.profileinstaller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ProfileInstallerInitializer {
    public static void writeInBackground(Context context) {
    }

    public static class Handler28Impl {
        public static Handler createAsync(Looper looper) {
            return Handler.createAsync(looper);
        }
    }
}
