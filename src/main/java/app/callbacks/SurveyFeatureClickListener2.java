package app.callbacks;

import android.view.View;

import com.talrovan.magiceraser.activities.SurveyActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

// Click handlers for the SurveyActivity feature choices; action selects the feature.
public final class SurveyFeatureClickListener2 implements View.OnClickListener {
    public final int action; public final SurveyActivity activity;

    public SurveyFeatureClickListener2(SurveyActivity activity, int action) {
        this.action = action; this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each choice logs its own analytics event and then goes home; 0 is AI fill, 1 background,
        // and any other value AI filters.
        switch (action) {
            case 0: {
                SurveyActivity surveyActivity = this.activity;
                int request = SurveyActivity.NO_REQUEST;
                FirebaseAnalytics.getInstance(surveyActivity).a(null, "survey_feature_ai_fill_click");
                surveyActivity.goHome();
                return;
            }
            case 1: {
                SurveyActivity surveyActivity = this.activity;
                int request = SurveyActivity.NO_REQUEST;
                FirebaseAnalytics.getInstance(surveyActivity).a(null, "survey_feature_background_click");
                surveyActivity.goHome();
                return;
            }
            default: {
                SurveyActivity surveyActivity = this.activity;
                int request = SurveyActivity.NO_REQUEST;
                FirebaseAnalytics.getInstance(surveyActivity).a(null, "survey_feature_ai_filters_click");
                surveyActivity.goHome();
                return;
            }
        }
    }
}
