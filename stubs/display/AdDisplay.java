// Stands in for Vungle's ad display; handleLoadError reports a load error.
package display;

import ads.AdError;

public class AdDisplay {
    public static void handleLoadError(AdDisplay display, AdError error) {
    }
}
