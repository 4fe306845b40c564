/*
 * Volley POST request that sends only a job id to a saliency endpoint and turns the single image
 * in the reply into a mask. The constructor writes the job UUID into requestBody once, and
 * getHeaders adds the shared session id. parseNetworkResponse decodes the whole body as one bitmap
 * and passes it through MaskUtil.monoToAlpha. deliverResponse hands the BGCutoutMaskResult to the
 * listener.
 */
package app.ai;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.talrovan.magiceraser.utils.MaskUtil;

import models.BGCutoutMaskResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.callbacks.BGCutoutMaskResponseListener;
import app.callbacks.BGCutoutResponseListener;
import util.Toaster;

public final class SaliencyRequest extends Request {
    public Response.Listener<BGCutoutMaskResult> listener;

    public final Object lock = new Object();
    public final byte[] requestBody;

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        String sessionId = (String) SharedState.getInstance().value;
        if (sessionId != null) {
            headers.put("Session-ID", sessionId);
        }
        return headers;
    }

    @Override
    public final Response<BGCutoutMaskResult> parseNetworkResponse(NetworkResponse response) {
        try {
            // The whole body is one image, with no length prefix and no job id; BitmapFactory
            // returns null rather than throwing for bytes it cannot decode.
            Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
            Bitmap mask = MaskUtil.monoToAlpha(bitmap);
            BGCutoutMaskResult maskResult = new BGCutoutMaskResult(mask);
            return Response.success(maskResult, null);
        } catch (Exception e) {
            // Any exception while decoding or converting becomes a ParseError for the error
            // listener.
            return Response.error(new ParseError(e));
        }
    }

    public SaliencyRequest(String requestId,
                           BGCutoutMaskResponseListener listener,
                           BGCutoutResponseListener callback) {
        super(Method.POST, "https://gateway.example/segment_saliency_v6", callback);
        this.listener = listener;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // A requestId not in UUID form makes UUID.fromString throw, so the request is never built.
        final UUID jobID = UUID.fromString(requestId);

        try {
            byteArrayOutputStream.write(Toaster.uuidToBytes(jobID));
        } catch (IOException e) {
            e.printStackTrace();
        }

        requestBody = byteArrayOutputStream.toByteArray();
    }

    @Override
    public final void deliverResponse(Object response) {
        BGCutoutMaskResult typedResponse = (BGCutoutMaskResult) response;
        Response.Listener<BGCutoutMaskResult> listener;

        // Copies the listener under lock and invokes it outside; the result is dropped when no
        // listener is set.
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
}
