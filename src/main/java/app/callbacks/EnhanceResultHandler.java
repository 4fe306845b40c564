/*
 * Ends the enhance chain. The upscale reply's image is handed to showResult with the same three
 * option flags, and then loading stops.
 */
package app.callbacks;

import com.talrovan.magiceraser.activities.EnhanceActivity;

import models.EnhanceResult;
import com.android.volley.Response;

public final class EnhanceResultHandler implements Response.Listener {

    public final EnhanceActivity activity;
    /**
     * These flags are carried from the request, so showResult sees the options the enhance ran
     * with.
     */
    public final boolean useFirstOption;
    public final boolean useSecondOption;
    public final boolean useThirdOption;

    public EnhanceResultHandler(EnhanceActivity activity, boolean useFirstOption, boolean useSecondOption, boolean useThirdOption) {
        this.activity = activity;
        this.useFirstOption = useFirstOption;
        this.useSecondOption = useSecondOption;
        this.useThirdOption = useThirdOption;
    }

    @Override
    public final void onResponse(Object p) {
        EnhanceActivity activity = this.activity;
        boolean first = this.useFirstOption;
        boolean second = this.useSecondOption;
        boolean third = this.useThirdOption;
        EnhanceResult result = (EnhanceResult) p;
        activity.showResult(result.image, first, second, third);
        activity.stopLoading();
    }

}
