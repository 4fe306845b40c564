package app.callbacks;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.models.AIVersion;
import app.textedit.AdvancedOptionsSheet;
import app.textedit.VersionBottomSheet;
import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Random;

// Click handlers for AIGenerateActivity; action selects which button was pressed.
public final class AIGenerateClickListener2 implements View.OnClickListener {
    public final int action; public final AIGenerateActivity activity;

    public AIGenerateClickListener2(AIGenerateActivity activity, int action) {
        this.action = action; this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 opens the advanced options sheet, 1 the version sheet, and any other value fills the
        // prompt with a random inspiration.
        switch (action) {
            case 0: {
                AIGenerateActivity activity = this.activity;
                Fragment dialog = activity.activeDialog;
                // Only one sheet at a time: a new one opens only when no dialog is recorded or the
                // recorded one is no longer attached.
                if (dialog == null || !dialog.isAdded()) {
                    AdvancedOptionsSheet advancedOptionsSheet = new AdvancedOptionsSheet();
                    advancedOptionsSheet.options = activity.advancedOptions;
                    advancedOptionsSheet.listener = new GenerateActivityCallbacks(activity);
                    FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_advanced_options_click");
                    if (advancedOptionsSheet.isAdded()) {
                        return;
                    }
                    // The sheet is recorded before show() so that the guard above blocks a second
                    // tap while it is open.
                    activity.activeDialog = advancedOptionsSheet;
                    advancedOptionsSheet.show(activity.getSupportFragmentManager(), "AdvancedOptionsDialog");
                    return;
                }
                return;
            }
            case 1: {
                AIGenerateActivity activity = this.activity;
                Fragment dialog = activity.activeDialog;
                if (dialog == null || !dialog.isAdded()) {
                    FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_version_click");
                    VersionBottomSheet versionBottomSheet = new VersionBottomSheet();
                    ArrayList versions = activity.versions;
                    versionBottomSheet.versions = versions;
                    String savedVersion = "SDXL";
                    // A fragment that has not been shown has no context, so here the saved name
                    // stays "SDXL".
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
                    // Versions are matched by name; if none equals selectedVersion,
                    // selectedVersionIndex keeps its previous value.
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
                    // The sheet opens on the activity's current selection.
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
                int mode = AIGenerateActivity.DEFAULT_MODE;
                FirebaseAnalytics.getInstance(activity).a(null, "ai_generate_inspire_me_click");
                // inspirationPrompts must not be empty, since nextInt(0) throws
                // IllegalArgumentException.
                String prompt = activity.inspirationPrompts[new Random().nextInt(activity.inspirationPrompts.length)];
                activity.promptEditText.setText(prompt);
                if (!prompt.isEmpty()) {
                    // Puts the cursor at the start of the new prompt.
                    activity.promptEditText.setSelection(0);
                    return;
                }
                return;
            }
        }
    }
}
