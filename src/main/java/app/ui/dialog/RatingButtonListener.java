/*
 * Handles the rating dialog's two action buttons, chosen by the action code. Action 0 is the rate
 * button: it records the chosen star count and then opens the feedback form, opens the store page
 * or closes the dialog. Any other action sends the written comment together with device details to
 * Firestore. Both branches read RatingDialog's public fields and depend on selectedRating set by
 * StarClickListener.
 */
package app.ui.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

import util.Toaster;

import app.fonts.LocaleUtil;
import app.fonts.RatingPrefs;

import v89.talrovan.magiceraser.R;

public final class RatingButtonListener implements View.OnClickListener {
    public final int action;

    public final RatingDialog dialog;

    public RatingButtonListener(RatingDialog ratingDialog, int action) {
        this.action = action;
        this.dialog = ratingDialog;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                RatingDialog ratingDialog = dialog;
                // Clicks are ignored while the intro animation runs or before any star is chosen
                // (selectedRating 0).
                if (!ratingDialog.animating && ratingDialog.selectedRating != 0) {
                    // Two events are sent: a general one and one with the star count appended,
                    // e.g. rating_dialog_rate_3.
                    FirebaseAnalytics.getInstance(ratingDialog.getContext()).a(null, "rating_dialog_rate");
                    FirebaseAnalytics.getInstance(ratingDialog.getContext()).a(null, "rating_dialog_rate_" + ratingDialog.selectedRating);

                    RatingPrefs ratingPrefs = RatingPrefs.getInstance();
                    int selectedRating = ratingDialog.selectedRating;
                    // apply writes the rating and the current epoch-millisecond time in the
                    // background without blocking the click.
                    SharedPreferences.Editor edit = ratingPrefs.prefs.edit();
                    edit.putInt("rating_stars_1", selectedRating);
                    edit.putLong("rating_time", System.currentTimeMillis());
                    edit.apply();

                    // Ratings 1 to 3 swap to the feedback form, 5 goes to the store, and 4 falls
                    // to the final else and just dismisses.
                    if (ratingDialog.selectedRating < 4) {
                        ratingDialog.ratingLayout.setVisibility(View.GONE);
                        ratingDialog.feedbackLayout.setVisibility(View.VISIBLE);
                    } else if (ratingDialog.selectedRating == 5) {
                        // The market scheme is tried first; the web URL below is the fallback when
                        // no app resolves it.
                        Uri parse = Uri.parse(
                                "market://details?id="
                                        + ratingDialog.getContext().getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                        intent.addFlags(
                                Intent.FLAG_ACTIVITY_NO_HISTORY
                                        | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        // The dialog is dismissed before the activity starts; if neither intent
                        // resolves, the dialog stays open.
                        if (intent.resolveActivity(ratingDialog.getContext().getPackageManager()) != null) {
                            ratingDialog.dismiss();
                            ratingDialog.getContext().startActivity(intent);
                            return;
                        }
                        Intent intent2 = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                        "https://play.google.com/store/apps/details?id="
                                                + ratingDialog.getContext().getPackageName()));

                        if (intent2.resolveActivity(ratingDialog.getContext().getPackageManager()) != null) {
                            ratingDialog.dismiss();
                            ratingDialog.getContext().startActivity(intent2);
                            return;
                        }
                    } else {
                        ratingDialog.dismiss();
                    }
                    return;
                }
                return;
            // Every action other than 0 sends feedback; RatingDialog uses 1.
            default:
                RatingDialog ratingDialog2 = dialog;
                String obj = ratingDialog2.commentInput.getText().toString();
                // An empty comment does nothing, and the dialog stays open.
                if (!obj.isEmpty()) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("timestamp", LocaleUtil.getUtcTimestamp());
                    // The app version is a fixed literal and is not read from the package.
                    hashMap.put("app_version", "2.15.1");
                    hashMap.put("android_version", LocaleUtil.getAndroidVersion());
                    hashMap.put("device_name", LocaleUtil.getDeviceName());
                    hashMap.put("rating", Integer.valueOf(ratingDialog2.selectedRating));
                    hashMap.put("comment", obj);
                    // The map is handed to Firestore under the name "ratings", and then a
                    // thank-you toast is shown and the dialog closed without waiting for the
                    // write.
                    FirebaseFirestore.b().a("ratings").a(hashMap);
                    Toaster.showToast(R.string.thanks_for_your_feedback);
                    ratingDialog2.dismiss();
                    return;
                }
        }
    }
}
