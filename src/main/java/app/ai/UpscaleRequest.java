/*
 * Asks the enhancement service to upscale an uploaded image by its id, and hands back the raw
 * response bytes in an EnhanceResult. The scale factor and the face and colour options travel in
 * the URL, while the body holds only the id's bytes. The Session-ID header is added when the
 * shared state has one.
 */
package app.ai;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.callbacks.EnhanceResultHandler;
import app.callbacks.EnhanceProcessCallback;
import util.Toaster;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import models.EnhanceResult;

public final class UpscaleRequest extends Request {

    public Response.Listener<EnhanceResult> listener;
    public final Object lock = new Object();

    public final byte[] payload;

    public UpscaleRequest(String imageId, boolean upscaleX4, boolean enhanceFace, boolean enhanceColor, EnhanceResultHandler listener, EnhanceProcessCallback errorListener) {

        // For example, upscaleX4 false, enhanceFace true and enhanceColor false give
        // upscale_x2_v6?enhance_face=true&enhance_color=false.
        super(Method.POST, "https://apienhance.photoapp.example/" + (upscaleX4 ? "upscale_x4_v6" : "upscale_x2_v6") + ("?enhance_face=" + (enhanceFace ? "true" : "false")) + ("&enhance_color=" + (!enhanceColor ? "false" : "true")), errorListener);

        this.listener = listener;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // A malformed id throws here, before the request is ever queued.
        UUID uuid = UUID.fromString(imageId);
        try {
            stream.write(Toaster.uuidToBytes(uuid));
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }

        this.payload = stream.toByteArray();
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String sessionId = (String) SharedState.getInstance().value;
        if (sessionId != null) {
            hashMap.put("Session-ID", sessionId);
        }
        return hashMap;
    }

    @Override
    public final void deliverResponse(Object object) {
        EnhanceResult result = (EnhanceResult) object;
        Response.Listener<EnhanceResult> currentListener;
        synchronized (this.lock) {
            currentListener = this.listener;
        }
        if (currentListener != null) {
            currentListener.onResponse(result);
        }
    }

    @Override
    public final byte[] getBody() {
        return this.payload;
    }

    @Override
    public final Response<EnhanceResult> parseNetworkResponse(NetworkResponse networkResponse) {
        // The body is not parsed here, and the null cache entry keeps Volley from caching the
        // result.
        EnhanceResult result = new EnhanceResult(networkResponse.data);
        return Response.success(result, null);
    }
}
