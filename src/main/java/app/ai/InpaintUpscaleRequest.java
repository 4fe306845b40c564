/*
 * Volley POST that sends a bitmap to the upscale endpoint and returns the upscaled bitmap. The
 * constructor builds the URL with the target size and encodes the body once. getHeaders adds the
 * session id from SharedState when one is set. Volley runs parseNetworkResponse on a worker thread
 * to wrap the decoded bitmap, then deliverResponse passes the result to listener.
 */
package app.ai;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import models.UpscaleResult;

import java.util.HashMap;
import java.util.Map;

import app.fonts.ImageUtil;

/**
 * Upscale
 * <p>
 * Further scales a bitmap
 */
public final class InpaintUpscaleRequest extends Request {
    /**
     * Body is only the encoded image, with no prefix; the response is only the upscaled image.
     */
    public Response.Listener<UpscaleResult> listener;

    /**
     * The monitor deliverResponse holds while it reads listener.
     */
    public final Object lock = new Object();
    public final byte[] requestBody;

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // The header is built on every call, so a session id set after construction is still sent.
        // With no id, the map is empty.
        String sessionId = (String) SharedState.getInstance().value;
        if (sessionId != null) {
            headers.put("Session-ID", sessionId);
        }
        return headers;
    }

    @Override
    public final Response<UpscaleResult> parseNetworkResponse(NetworkResponse response) {
        // The whole body is decoded as one image. There is no try, so exceptions leave this
        // method.
        Bitmap bitmap = ImageUtil.convertBytesToBitmap(response.data);
        UpscaleResult result = new UpscaleResult(bitmap);
        // A null cache entry tells Volley not to cache this response.
        return Response.success(result, null);
    }

    public InpaintUpscaleRequest(Bitmap bitmap,
                           int width,
                           int height,
                           Response.Listener<UpscaleResult> listener,
                           Response.ErrorListener callback) {
        // Target size travels in the query. for_inpainting is always true.
        super(Method.POST, "https://gateway.example/upscale_v6?for_inpainting=true&target_width=" + width + "&target_height=" + height, callback);
        this.listener = listener;
        // Encoded at quality 90 in the constructor, so later changes to the bitmap are not sent.
        requestBody = ImageUtil.convertBitmapToBytes(bitmap, 90);
    }

    @Override
    public final void deliverResponse(Object response) {
        UpscaleResult typedResponse = (UpscaleResult) response;
        Response.Listener<UpscaleResult> listener;

        // Copied under the lock so the null check and the call agree.
        synchronized (lock) {
            listener = this.listener;
        }

        if (listener != null) {
            listener.onResponse(typedResponse);
        }
    }

    @Override
    public final byte[] getBody() {
        // The same array is returned each time, so a retry sends identical bytes.
        return requestBody;
    }
}
