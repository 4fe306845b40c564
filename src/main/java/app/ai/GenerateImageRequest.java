/*
 * Volley POST for image generation; all parameters travel in the URL built by ImagenService and
 * the body is empty. A Session-ID header is added from SharedState when one is set, the response
 * is decoded into a bitmap wrapped in GeneratedImage, and the listener is read under the lock
 * before it is called. Failures go to the CallbackDelegate error listener, which maps the HTTP
 * status to an AIFillErrorType.
 */
package app.ai;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.compat.DelegatingCallback;

import model.GeneratedImage;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public final class GenerateImageRequest extends Request {
    public Response.Listener<GeneratedImage> listener;
    public final Object lock = new Object();
    public final byte[] body;

    public GenerateImageRequest(String url, DelegatingCallback listener, CallbackDelegate errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The stream is never written, so getBody sends zero bytes.
        this.body = body.toByteArray();
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String sessionId = (String) SharedState.getInstance().value;
        if (sessionId != null) {
            headers.put("Session-ID", sessionId);
        }
        return headers;
    }

    @Override
    public final Response<GeneratedImage> parseNetworkResponse(NetworkResponse response) {
        try {
            byte[] imageData = response.data;
            // Undecodable bytes give a null bitmap rather than an error; only a thrown exception
            // becomes a VolleyError carrying its message.
            Bitmap image = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            GeneratedImage result = new GeneratedImage(image);
            // A null cache entry means Volley does not cache this response.
            return Response.success(result, null);
        } catch (Exception e) {
            VolleyError error = new VolleyError(e.getMessage());
            return Response.error(error);
        }
    }

    @Override
    public final void deliverResponse(Object response) {
        GeneratedImage result = (GeneratedImage) response;
        Response.Listener<GeneratedImage> listener;
        // deliverResponse reads the listener under this lock, matching any code that replaces it.
        synchronized (this.lock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(result);
        }
    }

    @Override
    public final byte[] getBody() {
        return body;
    }
}
