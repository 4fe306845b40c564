// Stands in for Crashlytics' DefaultSettingsSpiCall: a is the URL, c builds the query, a(request, settings) adds headers, d reads the response.
package j9;

import java.util.HashMap;

public class b_2 implements i_2 {
    public String a;

    public static HashMap c(h_2 settingsRequest) {
        // Empty here; Crashlytics fills query parameters from the request.
        return new HashMap();
    }

    public static void a(g9.a_2 request, h_2 settingsRequest) {
    }

    public Object d(g9.a_2.Response response) {
        return null;
    }
}
