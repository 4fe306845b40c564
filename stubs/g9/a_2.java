// Stands in for Crashlytics' HttpGetRequest: c holds the headers, b() performs the request.
package g9;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public final String a;
    public final Map b_params;
    public final Map<String, String> c = new HashMap<>();

    public a_2(String url, Map params) {
        this.a = url;
        this.b_params = params;
    }

    public Response b() throws IOException {
        // Always throws; the real request performs a GET.
        throw new IOException("No network access in this build");
    }

    public static class Response {
    }
}
