package app.textedit;

import java.util.ArrayList;

import app.fonts.FontManager;
import app.runnables.DispatchRunnable;

/**
 * Forwards FontManager's metadata result to TextFontFragment on the UI thread. Errors are ignored.
 */
public final class FontsLoadedCallback implements FontManager.MetadataCallback {
    public final TextFontFragment fragment;

    public FontsLoadedCallback(TextFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(ArrayList fontsLoaded) {
        // hands the loaded fonts over to the UI thread
        this.fragment.getActivity().runOnUiThread(new DispatchRunnable(7, this, fontsLoaded));
    }

    @Override
    public void onError() {

    }
}
