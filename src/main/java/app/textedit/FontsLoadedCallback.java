package app.textedit;

import java.util.ArrayList;

import app.fonts.FontManager;
import app.runnables.DispatchRunnable;

/**
 * Forwards FontManager's metadata result to TextFontFragment on the UI thread, unless the fragment
 * has left its activity by then. Errors are ignored.
 */
public final class FontsLoadedCallback implements FontManager.MetadataCallback {
    public final TextFontFragment fragment;

    public FontsLoadedCallback(TextFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(ArrayList fontsLoaded) {
        // hands the loaded fonts over to the UI thread
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new DispatchRunnable(7, this, fontsLoaded));
        }
    }

    @Override
    public void onError() {

    }
}
