package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.models.Resolution;
import app.textedit.PromptHistorySheet;
import app.textedit.ResolutionSheet;
import util.Toaster;

import v89.talrovan.magiceraser.R;

/**
 * Handles the AI generate screen's buttons. 0 is prompt history, 1 is resolution, 2 clears the
 * prompt, and any other value generates.
 */
public final class AIGenerateClickListener implements View.OnClickListener {
	public final AIGenerateActivity activity;
	public final int action;
	public AIGenerateClickListener(AIGenerateActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (this.action) {
			case 0: {
				PromptHistorySheet sheet;
				// Stops a second bottom sheet from opening while one is still attached.
				if (this.activity.activeDialog == null || !this.activity.activeDialog.isAdded()) {
					sheet = new PromptHistorySheet();
					sheet.items = this.activity.promptHistory;
					if (sheet.adapter != null) {
						sheet.adapter.notifyDataSetChanged();
					}

					sheet.listener = new AIGenerateCallback(this.activity);
					FirebaseAnalytics.getInstance(this.activity).a(null, "ai_generate_history_click");
					// The sheet is built and the event sent even with no history. It is only shown
					// and tracked as activeDialog when history exists.
					if (!this.activity.promptHistory.isEmpty()) {
						this.activity.activeDialog = sheet;
						sheet.show(this.activity.getSupportFragmentManager(), "HistoryBottomSheetDialog");
					}
				}
				break;
			}
			case 1: {
				if (this.activity.activeDialog == null || !this.activity.activeDialog.isAdded()) {
					FirebaseAnalytics.getInstance(this.activity).a(null, "ai_generate_resolution_click");
					ResolutionSheet sheet = new ResolutionSheet();
					sheet.resolutions = this.activity.resolutions;
					String savedResolution = "1024x1024";
					// A sheet without a context keeps the default 1024x1024.
					if (sheet.getContext() != null) {
						SharedPreferences prefs = sheet.getContext().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
						savedResolution = prefs.getString("selected_resolution", "1024x1024");
					}

					// The first matching resolution wins. With no match, selectedIndex keeps its
					// previous value.
					for (int i = 0; i < this.activity.resolutions.size(); ++i) {
						Resolution res = (Resolution) this.activity.resolutions.get(i);
						if (res.label.equals(savedResolution)) {
							sheet.selectedIndex = i;
							break;
						}
					}

					// Premium resolutions fall back to the default one for non-premium users.
					for (int i = 0; i < this.activity.resolutions.size(); ++i) {
						Resolution res = (Resolution) this.activity.resolutions.get(i);
						if (res.label.equals(this.activity.selectedResolution)) {
							if (!app.ai.UserStatus.isPremium() && res.pro) {
								// Index 0 and the value "1024x1024" must name the same entry in
								// resolutions for this fallback to stay consistent.
								this.activity.selectedResolutionIndex = 0;
								this.activity.selectedResolution = "1024x1024";
								this.activity.resolutionText.setText("1024x1024");
							} else {
								this.activity.selectedResolutionIndex = i;
							}
							break;
						}
					}

					// The activity's own index takes precedence over the one found from the
					// preference.
					sheet.selectedIndex = this.activity.selectedResolutionIndex;
					sheet.listener = new AIGenerateCallback(this.activity);
					this.activity.activeDialog = sheet;
					sheet.show(this.activity.getSupportFragmentManager(), "ResolutionBottomSheetDialog");
				}
				break;
			}
			case 2:
				FirebaseAnalytics.getInstance(this.activity).a(null, "ai_generate_clear_prompt_click");
				this.activity.promptEditText.setText("");
				break;
			default:
				FirebaseAnalytics.getInstance(this.activity).a(null, "ai_generate_generate_click");
				// Only an exactly empty prompt is rejected, so a prompt of spaces passes.
				if (this.activity.promptEditText.getText().toString().isEmpty()) {
					Toaster.showToast(R.string.prompt_cannot_be_empty);
					this.activity.promptLayout.setBackgroundResource(R.drawable.border_edit_text_error);
				} else {
					this.activity.hideKeyboard(this.activity.promptEditText);
					this.activity.startGenerate();
				}
		}

	}
}
