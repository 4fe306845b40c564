// Stands in for the ad SDK's app set id handler.
package appset;

import com.google.android.gms.appset.AppSetIdInfo;

public class AppSetIdHandler {
    public String appSetId;

    public static void handle(AppSetIdHandler handler, AppSetIdInfo info) {
        handler.appSetId = info.getId();
    }
}
