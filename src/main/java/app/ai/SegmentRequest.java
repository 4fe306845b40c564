/*
 * Builds a POST that asks the segmentation endpoint for a mask at one point of an identified
 * image, and decodes the reply into a mask sized like the local bitmap. The body is the image id's
 * bytes followed by x and y as big-endian 16-bit values. The shared session id header is sent
 * whenever one is set.
 */
package app.ai;

import android.graphics.Bitmap;

import com.talrovan.magiceraser.utils.MaskUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.callbacks.RemoveResultCallback;
import app.callbacks.RemoveErrorCallback;
import util.Toaster;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import models.BitmapResult;

public final class SegmentRequest extends Request {
    public final Bitmap bitmap;
    public Response.Listener<BitmapResult> listener;
    /**
     * Guards reads of listener in deliverResponse.
     */
    public final Object lock;
    public final byte[] payload;

    public SegmentRequest(String imageId, Bitmap bitmap, int x, int y, RemoveResultCallback listener, RemoveErrorCallback errorListener) {
        super(Method.POST, "https://gateway.photoapp.example/segment_v6", errorListener);
        this.lock = new Object();
        this.bitmap = bitmap;

        this.listener = listener;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // A malformed id makes UUID.fromString throw IllegalArgumentException before anything is
        // written.
        UUID uuid = UUID.fromString(imageId);
        try {
            stream.write(Toaster.uuidToBytes(uuid));
            // stream.write keeps only the low 8 bits, so each coordinate takes two bytes, high
            // byte first: x = 300 gives 0x01 then 0x2C. Values above 65535 lose their upper bits.
            stream.write(x >> 8);
            stream.write(x & 0xff);
            stream.write(y >> 8);
            stream.write(y & 0xff);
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
        BitmapResult result = (BitmapResult) object;
        Response.Listener<BitmapResult> currentListener;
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
    public final Response<BitmapResult> parseNetworkResponse(NetworkResponse response) {
        // Runs on a Volley worker thread. The run-length data is expanded to the bitmap's width
        // and height, and the null cache entry keeps the result out of Volley's cache.
        Bitmap mask = MaskUtil.runLengthDecode(this.bitmap.getWidth(), this.bitmap.getHeight(), response.data);
        BitmapResult result = new BitmapResult(mask);
        return Response.success(result, null);
    }
}
