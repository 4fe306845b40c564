/*
 * kind is only kept as a tag; no method is overridden, so the library's default handlers run for
 * every event.
 */
package app.compat;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen content callback of a held rewarded ad (AdManager.clearRewarded builds kind 6). It
 * reacts to none of the events.
 */
public final class AdCallback extends FullScreenContentCallback {
    public final int kind;

    public AdCallback(int kind) {
        this.kind = kind;
    }
}
