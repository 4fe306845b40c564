// Stands in for AndroidX core's InputConnectionCompat.OnCommitContentListener.
package inputmethod;

import android.os.Bundle;

public interface CommitContentListener {
    boolean commitContent(InputContent inputContent, int flags, Bundle opts);
}
