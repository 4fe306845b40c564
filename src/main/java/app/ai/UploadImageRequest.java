/*
 * Volley POST that uploads a bitmap to the filter service and returns the id the server assigns.
 * The body is a 4-byte header, height then width, each as two big-endian bytes, followed by the
 * image as ImageUtil scales it down with a limit of 1280 and encodes it with 90. The response
 * bytes are read as a UUID, and its string form, the same form FilterImageRequest's constructor
 * parses, goes to the listener under the lock.
 */
package app.ai;

import android.graphics.Bitmap;

import app.callbacks.AIFiltersCallback;
import app.callbacks.AIFiltersErrorCallback;
import app.fonts.ImageUtil;

import models.UploadResult;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import util.Toaster;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class UploadImageRequest extends Request {
    public Response.Listener<UploadResult> listener;
    public final Object lock = new Object();
    public final byte[] body;

    public UploadImageRequest(Bitmap bitmap, AIFiltersCallback listener, AIFiltersErrorCallback errorListener) {
        super(Method.POST, "https://apifilter.imagetool.example/upload_v6", errorListener);
        this.listener = listener;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // Push height in first 16bit bytes
            body.write(bitmap.getHeight() >> 8);
            body.write(bitmap.getHeight() & 0xFF);

            // Push width in next 16bit bytes
            body.write(bitmap.getWidth() >> 8);
            body.write(bitmap.getWidth() & 0xFF);

            // Push image data
            byte[] imgBytes = ImageUtil.convertBitmapToBytes(ImageUtil.scaleDown(bitmap, 1280), 90);
            body.write(imgBytes);
        } catch (IOException e) {
            // A failed write leaves whatever bytes were already written as the body.
            e.printStackTrace();
        }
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
    public final Response<UploadResult> parseNetworkResponse(NetworkResponse response) {
        // There is no try block here, unlike the other requests, so an exception from bytesToUuid
        // leaves this method.
        UUID uuid = Toaster.bytesToUuid(response.data);
        UploadResult result = new UploadResult(uuid.toString());
        return Response.success(result, null);
    }

    @Override
    public final void deliverResponse(Object response) {
        UploadResult result = (UploadResult) response;
        Response.Listener<UploadResult> listener;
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
