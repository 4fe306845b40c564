/*
 * Runs one generate-screen action per instance, chosen by the action code given at construction.
 * The actions that open a sheet share activity.activeDialog as a guard: a new sheet is built only
 * when no sheet is tracked or the tracked one is no longer added, so repeated taps cannot stack
 * sheets. Each sheet gets its data from the activity's lists and a callback that wraps the
 * activity. The other actions edit promptEditText directly or hand off to startGenerate.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.models.AIVersion;
import app.models.Resolution;
import app.textedit.AdvancedOptionsSheet;
import app.textedit.PromptHistorySheet;
import app.textedit.ResolutionSheet;
import app.textedit.VersionBottomSheet;

import java.util.ArrayList;
import java.util.Random;

import util.Toaster;

import v89.talrovan.magiceraser.R;

/**
 * Handles the AI generate screen's buttons. 0 is prompt history, 1 is resolution, 2 clears the
 * prompt, 3 generates, 4 opens the advanced options sheet, 5 the version sheet, and any other value
 * fills the prompt with a random inspiration.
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
				if (this.activity.activeDialog == null || !this.activity.activeDialog.isAdded()) {
					sheet = new PromptHistorySheet();
					// The sheet gets the activity's own list reference, so later changes to
					// promptHistory are seen through sheet.items.
					sheet.items = this.activity.promptHistory;
					// A newly built sheet may not have an adapter yet, so the refresh runs only
					// when one exists.
					if (sheet.adapter != null) {
						sheet.adapter.notifyDataSetChanged();
					}

					sheet.listener = new AIGenerateCallback(this.activity);
					FirebaseAnalytics.getInstance(this.activity).a(null, "ai_generate_history_click");
					// With an empty history nothing is shown and activeDialog is left as it was,
					// so the next tap goes through the guard again.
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
					// Default used when the sheet has no context or no resolution is stored.
					String savedResolution = "1024x1024";
					// getContext returns null until the fragment is attached, and in that case the
					// default stays.
					if (sheet.getContext() != null) {
						SharedPreferences prefs = sheet.getContext().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
						savedResolution = prefs.getString("selected_resolution", "1024x1024");
					}

					// Matches by label; if no entry matches, selectedIndex keeps whatever value
					// the sheet already had.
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
							// Example: if the selected entry is marked pro and the user is not
							// premium, index 0 and the label "1024x1024" replace it and the
							// on-screen text follows; otherwise the found index is kept. If no
							// label matches, the old index stays.
							if (!app.ai.UserStatus.isPremium() && res.pro) {
								this.activity.selectedResolutionIndex = 0;
								this.activity.selectedResolution = "1024x1024";
								this.activity.resolutionText.setText("1024x1024");
							} else {
								this.activity.selectedResolutionIndex = i;
							}
							break;
						}
					}

					// The highlighted row comes from the activity's index, so it reflects the
					// premium check above.
					sheet.selectedIndex = this.activity.selectedResolutionIndex;
					sheet.listener = new AIGenerateCallback(this.activity);
					// Tracked before show, so the guard sees this sheet on the next tap.
					this.activity.activeDialog = sheet;
					sheet.show(this.activity.getSupportFragmentManager(), "ResolutionBottomSheetDialog");
				}
				break;
			}
			case 2:
				FirebaseAnalytics.getInstance(this.activity).a(null, "ai_generate_clear_prompt_click");
				this.activity.promptEditText.setText("");
				break;
			case 3:
				FirebaseAnalytics.getInstance(this.activity).a(null, "ai_generate_generate_click");
				// Only an exactly empty string is rejected; a prompt made only of spaces goes on
				// to generation.
				if (this.activity.promptEditText.getText().toString().isEmpty()) {
					Toaster.showToast(R.string.prompt_cannot_be_empty);
					this.activity.promptLayout.setBackgroundResource(R.drawable.border_edit_text_error);
				} else {
					this.activity.hideKeyboard(this.activity.promptEditText);
					this.activity.startGenerate();
				}
				break;
			case 4: {
				AIGenerateActivity activity = this.activity;
				Fragment dialog = activity.activeDialog;
				if (dialog == null || !dialog.isAdded()) {
					AdvancedOptionsSheet advancedOptionsSheet = new AdvancedOptionsSheet();
					advancedOptionsSheet.options = activity.advancedOptions;
					// The advanced options and version sheets report through
					// GenerateActivityCallbacks, while the history and resolution sheets use
					// AIGenerateCallback.
					advancedOptionsSheet.listener = new GenerateActivityCallbacks(activity);
					FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_advanced_options_click");
					if (advancedOptionsSheet.isAdded()) {
						return;
					}
					activity.activeDialog = advancedOptionsSheet;
					advancedOptionsSheet.show(activity.getSupportFragmentManager(), "AdvancedOptionsDialog");
					return;
				}
				return;
			}
			case 5: {
				AIGenerateActivity activity = this.activity;
				Fragment dialog = activity.activeDialog;
				if (dialog == null || !dialog.isAdded()) {
					FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_version_click");
					VersionBottomSheet versionBottomSheet = new VersionBottomSheet();
					ArrayList versions = activity.versions;
					versionBottomSheet.versions = versions;
					// Default used when the sheet has no context or no version is stored.
					String savedVersion = "SDXL";
					if (versionBottomSheet.getContext() != null) {
						savedVersion = versionBottomSheet.getContext().getSharedPreferences("app_pref", 0).getString("selected_version", "SDXL");
					}
					int i = 0;
					while (true) {
						if (i >= versions.size()) {
							break;
						} else if (((AIVersion) versions.get(i)).name.equals(savedVersion)) {
							versionBottomSheet.selectedIndex = i;
							break;
						} else {
							i++;
						}
					}
					// Finds the activity's current version by name; if none matches,
					// selectedVersionIndex keeps its previous value, and that index is
					// highlighted. Unlike resolutions, no premium check applies here.
					int j = 0;
					while (true) {
						if (j >= activity.versions.size()) {
							break;
						} else if (((AIVersion) activity.versions.get(j)).name.equals(activity.selectedVersion)) {
							activity.selectedVersionIndex = j;
							break;
						} else {
							j++;
						}
					}
					versionBottomSheet.selectedIndex = activity.selectedVersionIndex;
					versionBottomSheet.listener = new GenerateActivityCallbacks(activity);
					if (versionBottomSheet.isAdded()) {
						return;
					}
					activity.activeDialog = versionBottomSheet;
					versionBottomSheet.show(activity.getSupportFragmentManager(), "VersionBottomSheetDialog");
					return;
				}
				return;
			}
			default: {
				AIGenerateActivity activity = this.activity;
				FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_inspire_me_click");
				// nextInt(length) returns 0 to length minus 1, so 5 prompts give an index from 0
				// to 4. An empty array would make nextInt throw, so the array must hold at least
				// one prompt.
				String prompt = activity.inspirationPrompts[new Random().nextInt(activity.inspirationPrompts.length)];
				activity.promptEditText.setText(prompt);
				if (!prompt.isEmpty()) {
					// Puts the cursor at the start of the new text.
					activity.promptEditText.setSelection(0);
					return;
				}
				return;
			}
		}

	}
}
