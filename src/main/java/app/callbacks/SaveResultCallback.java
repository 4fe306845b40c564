/*
 * Serves the save screen in two roles. As an observer of the subscription status, it shows the pro
 * layout only when the status is exactly "no_subscription". As an activity result callback, it
 * reacts to a successful result by clearing back to the home screen. It then opens the remove,
 * enhance or background cutout screen with the returned uri, chosen by the shared DefaultCounter
 * value.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.activities.EnhanceActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;
import com.talrovan.magiceraser.activities.SaveActivity;

import app.enums.IntEnums;
import app.fonts.DefaultCounter;

public final class SaveResultCallback implements androidx.activity.result.ActivityResultCallback, androidx.lifecycle.Observer {

    public final SaveActivity activity;

    public SaveResultCallback(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        SaveActivity activity = this.activity;
        String subscription = (String) o;
        // An unknown or null status hides the layout, the same as an active subscription.
        boolean noSubscription = "no_subscription".equals(subscription);
        activity.proLayout.setVisibility(noSubscription ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onActivityResult(Object o) {
        SaveActivity activity = this.activity;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) o;
        // -1 is Activity.RESULT_OK; any other result code, such as a cancel, does nothing.
        if (result.getResultCode() == -1) {
            // This expects the returned intent to carry a "data" uri, because getData is read
            // without a null check.
            Uri uri = (Uri) result.getData().getParcelableExtra("data");
            Intent intentHome = new Intent(activity, HomeActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes the screens above an existing home screen, so the
            // tool screen started next sits directly on home.
            intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intentHome);
            Intent intent;
            if (IntEnums.matches(DefaultCounter.getInstance().value, 2)) {
                intent = new Intent(activity, RemoveActivity.class);
            } else if (IntEnums.matches(DefaultCounter.getInstance().value, 4)) {
                intent = new Intent(activity, EnhanceActivity.class);
            } else {
                // If the value matches none of 2, 4 or 3, home is already showing and no tool
                // screen opens.
                if (!IntEnums.matches(DefaultCounter.getInstance().value, 3))
                    return;
                intent = new Intent(activity, BGCutoutActivity.class);
            }
            intent.putExtra("data", uri);
            activity.startActivity(intent);
        }
    }
}
