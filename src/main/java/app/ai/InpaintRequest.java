/*
 * Volley POST request that sends a job id and a mask to an inpainting endpoint, choosing the pro
 * or standard path from isPro. The constructor builds the body once, and getHeaders adds the
 * shared session id. parseNetworkResponse splits the reply into a job id and one image and blends
 * that image with the stored source and mask. deliverResponse hands the resulting InpaintResult to
 * the listener.
 */
package app.ai;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.talrovan.magiceraser.utils.MaskUtil;

import models.InpaintResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.callbacks.RemoveErrorCallback;
import app.callbacks.RemoveResultCallback;
import app.fonts.ImageUtil;
import util.Toaster;

public final class InpaintRequest extends Request {

    public final Bitmap sourceImage;
    public final Bitmap mask;
    public Response.Listener<InpaintResult> listener;

    public final Object lock = new Object();
    public final byte[] requestBody;

    public InpaintRequest(String requestId,
                          Bitmap bitmap,
                          Bitmap mask,
                          boolean isPro,
                          RemoveResultCallback listener,
                          RemoveErrorCallback callback) {
        super(Method.POST, "https://gateway.example/" + (isPro ? "inpaint_pro_v6" : "inpaint_v6"), callback);
        this.sourceImage = bitmap;
        // Keeps the MaskUtil.dilate output, so the mask sent and the mask used to blend the reply
        // are the same bitmap.
        this.mask = MaskUtil.dilate(mask);
        this.listener = listener;

        // Body: job id (16 bytes), then the run-length encoded mask
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // UUID.fromString throws IllegalArgumentException when requestId is not in UUID form, so
        // the constructor fails.
        final UUID jobID = UUID.fromString(requestId);

        try {
            byteArrayOutputStream.write(Toaster.uuidToBytes(jobID));
            byte[] maskRLE = MaskUtil.runLengthEncode(this.mask);
            // The mask has no length prefix; it runs from after the job id to the end of the body.
            byteArrayOutputStream.write(maskRLE);
        } catch (IOException e) {
            e.printStackTrace();
        }

        requestBody = byteArrayOutputStream.toByteArray();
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
    public final void deliverResponse(Object response) {
        InpaintResult typedResponse = (InpaintResult) response;
        Response.Listener<InpaintResult> listener;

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
    public final Response<InpaintResult> parseNetworkResponse(NetworkResponse response) {
        // The first 16 bytes are read back as the job id and the rest as the image; with no try
        // block, a malformed body throws out of this method instead of returning a ParseError.
        UUID jobID = Toaster.bytesToUuid(Arrays.copyOfRange(response.data, 0, 16));
        Bitmap bitmap = ImageUtil.convertBytesToBitmap(Arrays.copyOfRange(response.data, 16, response.data.length));
        Bitmap combineOriginalAndFilled = MaskUtil.combineOriginalAndFilled(this.sourceImage, this.mask, bitmap);
        InpaintResult result = new InpaintResult(jobID.toString(), combineOriginalAndFilled);
        return Response.success(result, null);
    }
}
