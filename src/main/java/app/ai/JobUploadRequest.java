/*
 * Volley POST that uploads a picture to start a job and returns the job id. The constructor packs
 * the body once: a four-byte header with the original height and width, then the encoded
 * scaled-down copy. getHeaders attaches the session id from SharedState. parseNetworkResponse
 * turns the response bytes into a UUID string. deliverResponse reads listener under lock and
 * passes the result on.
 */
package app.ai;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import models.UploadResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.fonts.ImageUtil;
import util.Toaster;

/**
 * Uploads an image: its original height and width (2 bytes each),
 * then a scaled-down copy; the response holds the job id.
 */
public final class JobUploadRequest extends Request {
    /**
     * The first four bytes are height then width, each 2 bytes big-endian, followed by the scaled
     * image.
     */
    public final byte[] requestBody;
    /**
     * Receives the UploadResult on success. deliverResponse skips the call when this is null.
     */
    public Response.Listener<UploadResult> listener;

    /**
     * The monitor deliverResponse holds around its read of listener.
     */
    public final Object lock = new Object();

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        String sessionId = (String) SharedState.getInstance().value;
        if (sessionId != null) {
            headers.put("Session-ID", sessionId);
        }
        return headers;
    }

    public JobUploadRequest(Bitmap original,
                          int jobAPILongEdge,
                          Response.Listener<UploadResult> listener,
                          Response.ErrorListener callback) {
        // callback receives Volley errors; listener receives the job id on success.
        super(Method.POST, "https://gateway.example/upload_v6", callback);
        this.listener = listener;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            final int originalHeight = original.getHeight();
            final int originalWidth = original.getWidth();

            // Only the low 16 bits of each size are sent, so sizes must stay below 65536. For
            // example, a height of 4000 is sent as 0F A0.
            byteArrayOutputStream.write((byte) (originalHeight >> 8));
            byteArrayOutputStream.write((byte) (originalHeight & 0xFF));
            // Width uses the same layout after height. For example, a width of 3000 is sent as 0B
            // B8.
            byteArrayOutputStream.write((byte) (originalWidth >> 8));
            byteArrayOutputStream.write((byte) (originalWidth & 0xFF));

            // The header carries the original size while the image is the copy scaled by
            // jobAPILongEdge.
            Bitmap scaledDown = ImageUtil.scaleDown(original, jobAPILongEdge);
            // Quality 100 here, while the other requests use 90.
            byte[] bytes = ImageUtil.convertBitmapToBytes(scaledDown, 100);
            byteArrayOutputStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Built once here and returned unchanged by getBody on every send.
        requestBody = byteArrayOutputStream.toByteArray();
    }

    @Override
    public final void deliverResponse(Object response) {
        UploadResult typedResponse = (UploadResult) response;
        Response.Listener<UploadResult> listener;

        synchronized (lock) {
            listener = this.listener;
        }

        if (listener != null) {
            listener.onResponse(typedResponse);
        }
    }

    @Override
    public final byte[] getBody() {
        return requestBody;
    }

    @Override
    public final Response<UploadResult> parseNetworkResponse(NetworkResponse response) {
        // The whole response body is taken as the job id bytes, and nothing else is read.
        UUID jobID = Toaster.bytesToUuid(response.data);
        // The listener gets the UUID in its standard hyphenated string form, and the null cache
        // entry keeps Volley from caching it.
        UploadResult result = new UploadResult(jobID.toString());
        return Response.success(result, null);
    }
}
