/*
 * Volley POST asking the filter service to apply one style to an uploaded image. The style goes in
 * the query string, the body is the session UUID in the byte form produced by Toaster.uuidToBytes,
 * and a Session-ID header is added from SharedState when one is set. The response bytes are
 * decoded into a bitmap, wrapped in PreviewResult, and passed to the listener read under the
 * request's lock.
 */
package app.ai;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.callbacks.AIFiltersCallback;

import heartbeat.CallbackAdapter;

import models.PreviewResult;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ParseError;
import network.StringUtil;

import util.Toaster;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class FilterImageRequest extends Request {
    public Response.Listener<PreviewResult> listener;
    /**
     * deliverResponse reads listener while holding this lock, so code that replaces or clears the
     * listener should hold it too.
     */
    public final Object lock = new Object();
    public final byte[] body;

    public FilterImageRequest(String sessionId, String styleValue, AIFiltersCallback listener, CallbackAdapter errorListener) {
        super(Method.POST, StringUtil.concat("https://apifilter.imagetool.example/filter_v6?style=", styleValue), errorListener);
        this.listener = listener;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // UUID.fromString throws IllegalArgumentException for a malformed id, and that escapes the
        // constructor; only the write's IOException is caught.
        UUID uuid = UUID.fromString(sessionId);
        try {
            body.write(Toaster.uuidToBytes(uuid));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the write failed, the body is empty.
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
    public final Response<PreviewResult> parseNetworkResponse(NetworkResponse response) {
        try {
            byte[] imageData = response.data;
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so such a
            // response still succeeds with a null image; only thrown exceptions become a
            // ParseError.
            Bitmap image = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            PreviewResult result = new PreviewResult(image);
            // A null cache entry means Volley does not cache this response.
            return Response.success(result, null);
        } catch (Exception e) {
            ParseError error = new ParseError(e);
            return Response.error(error);
        }
    }

    @Override
    public final void deliverResponse(Object response) {
        PreviewResult result = (PreviewResult) response;
        Response.Listener<PreviewResult> listener;
        synchronized (this.lock) {
            listener = this.listener;
        }
        // With no listener the result is dropped.
        if (listener != null) {
            listener.onResponse(result);
        }
    }

    @Override
    public final byte[] getBody() {
        return body;
    }
}
