/*
 * Gives Volley a HurlStack that rewrites every request URL through rewriteUrl before the
 * connection opens. The base is read again on each call, so a changed property or variable applies
 * from the next request.
 */
package app.ai;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HurlStack;

/**
 * The one setting that sends every server call to another address: the system property
 * "magiceraser.server" or, when that is unset, the environment variable MAGICERASER_SERVER, holds a
 * base URL such as "http://127.0.0.1:8089". When it is set, the scheme, host and port of each
 * request URL are replaced by it and the path and query are kept; when it is unset, the URLs stand
 * as the code wrote them. Every request queue is made with stack().
 */
public final class ServerUrlRewriter implements HurlStack.UrlRewriter {

    public static BaseHttpStack stack() {
        return new HurlStack(new ServerUrlRewriter());
    }

    @Override
    public String rewriteUrl(String originalUrl) {
        // The system property wins, and the environment variable is used only as its default.
        String base = System.getProperty("magiceraser.server", System.getenv("MAGICERASER_SERVER"));
        if (base == null || base.isEmpty()) {
            return originalUrl;
        }
        // The path starts at the first '/' after "scheme://host[:port]".
        int hostStart = originalUrl.indexOf("://") + 3;
        int pathStart = originalUrl.indexOf('/', hostStart);
        String pathAndQuery = pathStart < 0 ? "/" : originalUrl.substring(pathStart);
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + pathAndQuery;
    }
}
