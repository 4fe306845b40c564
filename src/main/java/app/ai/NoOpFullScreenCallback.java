/*
 * Full-screen content callback whose three overrides all do nothing, so showing, dismissing or
 * failing to show an ad causes no side effects through it.
 */
package app.ai;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class NoOpFullScreenCallback extends FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
        // Intentionally empty
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError p0) {
        // Intentionally empty
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Intentionally empty
    }
}
