// Stands in for AndroidX core's InputContentInfoCompat; impl forwards to the platform InputContentInfo.
package inputmethod;

import android.content.ClipDescription;
import android.net.Uri;

public class InputContent {
    public Impl impl;

    public interface Impl {
        Object getInputContentInfo();

        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        void requestPermission();
    }
}
