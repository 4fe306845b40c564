// Stands in for play-services-appset's AppSetIdInfo: no app set id is known here.
package com.google.android.gms.appset;

public class AppSetIdInfo {

    public String getId() {
        // Always null here; play-services-appset returns the app set id.
        return null;
    }
}
