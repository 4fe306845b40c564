/*
 * Callback that takes the loaded styles as a raw, untyped ArrayList.
 */
package app.aigenerate.adapters;

import java.util.ArrayList;

/**
 * Receives the AI-generate style list, from the cache or the server.
 */
public interface StylesLoadedListener {
    void onStylesLoaded(ArrayList styles);
}
