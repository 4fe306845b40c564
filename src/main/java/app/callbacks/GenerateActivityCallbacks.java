/*
 * Stores an AIGenerateActivity so that one object can be registered both as a version-selection
 * listener and as an advanced-options listener.
 */
package app.callbacks;

import app.textedit.AdvancedOptionsSheet;
import app.textedit.VersionBottomSheet;
import com.talrovan.magiceraser.activities.AIGenerateActivity;

public final class GenerateActivityCallbacks implements VersionBottomSheet.OnVersionSelectedListener, AdvancedOptionsSheet.Listener {
    public final AIGenerateActivity activity;

    public GenerateActivityCallbacks(AIGenerateActivity activity) {
        this.activity = activity;
    }
}
