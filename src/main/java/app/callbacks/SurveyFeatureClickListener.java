package app.callbacks;

import android.view.View;

import com.talrovan.magiceraser.activities.SurveyActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Each survey button sends a different event name, and all of them end in goHome. The action only
 * selects the event: 0 is remove, 1 is enhance, 2 is expand, 3 is AI generate, 4 is AI fill, 5 is
 * background, and any other value is AI filters.
 */
public final class SurveyFeatureClickListener implements View.OnClickListener {
	public final int action;
	public final SurveyActivity activity;
	public SurveyFeatureClickListener(SurveyActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch(this.action) {
			case 0:
				FirebaseAnalytics.getInstance(this.activity).a(null, "survey_feature_remove_click");
				this.activity.goHome();
				break;
			case 1:
				FirebaseAnalytics.getInstance(this.activity).a(null, "survey_feature_enhance_click");
				this.activity.goHome();
				break;
			case 2:
				FirebaseAnalytics.getInstance(this.activity).a(null, "survey_feature_expand_click");
				this.activity.goHome();
				break;
			case 3:
				FirebaseAnalytics.getInstance(this.activity).a(null, "survey_feature_ai_generate_click");
				this.activity.goHome();
				break;
			case 4:
				FirebaseAnalytics.getInstance(this.activity).a(null, "survey_feature_ai_fill_click");
				this.activity.goHome();
				break;
			case 5:
				FirebaseAnalytics.getInstance(this.activity).a(null, "survey_feature_background_click");
				this.activity.goHome();
				break;
			default:
				FirebaseAnalytics.getInstance(this.activity).a(null, "survey_feature_ai_filters_click");
				this.activity.goHome();
		}

	}
}
