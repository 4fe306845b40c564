/*
 * Handles the action buttons on the AI generate result screen, chosen by action code. 0
 * regenerates; 1 and 2 save the result bitmap in the background and hand it to the remove or
 * expand callback; any other code opens the report dialog. Each branch logs its own analytics
 * event first.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import com.talrovan.magiceraser.activities.AIGenerateResultActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ai.AdManager;
import app.fonts.ImageUtil;
import app.ui.dialog.ReportDialog;

public final class ResultActionClickListener implements View.OnClickListener {
    public final int action;
    public final AIGenerateResultActivity activity;

    public ResultActionClickListener(AIGenerateResultActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The default branch comes first but matches only codes other than 0, 1 and 2.
        switch (action) {
            default:
                AIGenerateResultActivity activity = this.activity;
                FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_result_flag_click");
                ReportDialog dialog = new ReportDialog(activity);
                dialog.show();
                return;

            case 2:
                AIGenerateResultActivity activity2 = this.activity;
                FirebaseAnalytics.getInstance(activity2).a(null, "ai_generate_result_expand_click");
                Bitmap bitmap = activity2.resultBitmap;
                // With no result bitmap yet, the click only logs the event.
                if (bitmap != null) {
                    ImageUtil.saveInBackground(bitmap, new ExpandResultCallback(activity2));
                }
                return;

            case 1:
                AIGenerateResultActivity activity3 = this.activity;
                FirebaseAnalytics.getInstance(activity3).a(null, "ai_generate_result_remove_click");
                Bitmap bitmap2 = activity3.resultBitmap;
                if (bitmap2 != null) {
                    ImageUtil.saveInBackground(bitmap2, new RemoveCallback(activity3));
                }
                return;

            case 0:
                AIGenerateResultActivity activity4 = this.activity;
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity4);
                firebaseAnalytics.a(null, "ai_generate_result_re_generate_click");
                // Regenerating needs the earlier request data; without it nothing happens beyond
                // the event.
                if (activity4.requestData != null) {
                    activity4.generateImage();
                    // Unless UserStatus.isPremium() returns true, the rewarded ad is cleared and reloaded after
                    // each regeneration.
                    if (!app.ai.UserStatus.isPremium()) {
                        AdManager.getInstance().clearRewarded(activity4);
                        AdManager.getInstance().loadRewardedAd();
                    }
                }
        }
    }
}
