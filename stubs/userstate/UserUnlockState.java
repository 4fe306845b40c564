// Stands in for Firebase's user-unlock check; forwards to androidx.core.os.UserManagerCompat.
package userstate;

import android.content.Context;

import androidx.core.os.UserManagerCompat;

public final class UserUnlockState {
    public static boolean isUnlocked(Context context) {
        return UserManagerCompat.isUserUnlocked(context);
    }
}
