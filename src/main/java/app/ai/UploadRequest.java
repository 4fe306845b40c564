/*
 * Uploads a bitmap to the enhancement service and returns the server's id for it. The body starts
 * with the original height, then width, as big-endian 16-bit values, followed by the image bytes
 * after ImageUtil scales the bitmap with a 1920 limit and converts it. The reply bytes become a
 * UUID string, the same text form that the other requests here parse as imageId.
 */
package app.ai;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.callbacks.EnhanceResultCallback;
import app.callbacks.EnhanceErrorCallback;
import app.fonts.ImageUtil;
import util.Toaster;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import models.UploadResult;

public final class UploadRequest extends Request {
    public final Object lock = new Object();
    public Response.Listener<UploadResult> listener;
    public final byte[] payload;

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String sessionId = (String) SharedState.getInstance().value;
        if (sessionId != null) {
            hashMap.put("Session-ID", sessionId);
        }
        return hashMap;
    }

    public UploadRequest(Bitmap bitmap, EnhanceResultCallback listener, EnhanceErrorCallback errorListener) {
        super(Method.POST, "https://apienhance.photoapp.example/upload_v6", errorListener);
        this.listener = listener;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try {
            // The dimensions come from the unscaled bitmap: a height of 3000 writes 0x0B then
            // 0xB8. Sizes above 65535 lose their upper bits.
            stream.write(bitmap.getHeight() >> 8);
            stream.write(bitmap.getHeight() & 0xff);
            stream.write(bitmap.getWidth() >> 8);
            stream.write(bitmap.getWidth() & 0xff);
            Bitmap scaled = ImageUtil.scaleDown(bitmap, 1920);
            byte[] imageBytes = ImageUtil.convertBitmapToBytes(scaled, 80);
            stream.write(imageBytes);
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }

        this.payload = stream.toByteArray();
    }

    @Override
    public final void deliverResponse(Object object) {
        UploadResult result = (UploadResult) object;
        Response.Listener<UploadResult> currentListener;
        // The listener is read under the lock but called outside it.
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
    public final Response<UploadResult> parseNetworkResponse(NetworkResponse response) {
        // The reply body must hold the id bytes that bytesToUuid reads; the id's text form is
        // handed to the listener.
        UUID uuid = Toaster.bytesToUuid(response.data);
        UploadResult result = new UploadResult(uuid.toString());
        return Response.success(result, null);
    }
}
