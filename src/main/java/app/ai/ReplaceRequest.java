/*
 * Volley POST request that uploads a bitmap, a mask and a text prompt to a replace endpoint and
 * returns the decoded images. The constructor serialises the image and mask once into requestBody,
 * and getHeaders adds the shared session id. parseNetworkResponse splits the reply into
 * length-prefixed images, and deliverResponse hands the ReplaceResult to the listener. No source
 * bitmap or mask is kept, so returned images are passed on as decoded, without blending.
 */
package app.ai;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.talrovan.magiceraser.utils.MaskUtil;

import models.ReplaceResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.AIFillResponseListener;
import app.callbacks.TaskResultHandler;
import app.fonts.ImageUtil;

public final class ReplaceRequest extends Request {

    /**
     * Public and not final, so it may be swapped or cleared; when it is null, deliverResponse
     * drops the result.
     */
    public Response.Listener<ReplaceResult> listener;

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
    public final Response<ReplaceResult> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        List<Bitmap> bitmaps = new ArrayList<>();
        int offset = 0;

        try {
            // Loops while a four-byte size header fits; an empty body gives an empty
            // ReplaceResult, and one to three trailing bytes are ignored.
            while (offset + 4 <= data.length) {
                // Read the size of the next image (4 bytes)
                int size = ((data[offset++] & 0xFF) << 24) |
                        ((data[offset++] & 0xFF) << 16) |
                        ((data[offset++] & 0xFF) << 8) |
                        (data[offset++] & 0xFF);

                // Ensure that there are enough bytes for the image data
                if (offset + size > data.length) {
                    // An overlong size fails the whole response and discards images already
                    // decoded; a size with its top bit set reads as negative, slips past this
                    // check and makes copyOfRange throw, which the catch also turns into a
                    // ParseError.
                    IOException exception = new IOException("Data format error: Not enough bytes to read image data");
                    return Response.error(new ParseError(exception));
                }

                // Extract the image data
                byte[] imageData = Arrays.copyOfRange(data, offset, offset + size);
                offset += size;

                // Decode the image data into a Bitmap
                Bitmap bitmap = ImageUtil.convertBytesToBitmap(imageData);
                bitmaps.add(bitmap);
            }
            ReplaceResult replaceResults = new ReplaceResult(bitmaps);
            // The null cache entry keeps Volley from caching the reply.
            return Response.success(replaceResults, null);
        } catch (Exception e) {
            // Return a parse error if any exception occurs
            return Response.error(new ParseError(e));
        }
    }

    public ReplaceRequest(Bitmap bitmap,
                          Bitmap mask,
                          String prompt,
                          TaskResultHandler listener,
                          AIFillResponseListener callback) {
        // num_images is fixed at 2. The prompt is URL-encoded into the query.
        super(Method.POST, "https://apireplace.example/replace_v1?num_images=2&prompt=" + android.net.Uri.encode(prompt), callback);
        // The dilated mask lives only in this local; it is encoded into the body and not kept
        // afterwards.
        Bitmap dilateMask = MaskUtil.dilate(mask);
        this.listener = listener;

        // Body: length-prefixed (4 bytes, big-endian) image, then length-prefixed mask
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            byte[] originalImageBytes = ImageUtil.convertBitmapToBytes(bitmap, 90);
            int length = originalImageBytes.length;
            // Big-endian length prefix: a 1000-byte image (0x000003E8) is written as 0x00, 0x00,
            // 0x03, 0xE8, the layout the response parser reads back.
            byteArrayOutputStream.write((length >> 24) & 0xFF);
            byteArrayOutputStream.write((length >> 16) & 0xFF);
            byteArrayOutputStream.write((length >> 8) & 0xFF);
            byteArrayOutputStream.write((length) & 0xFF);
            byteArrayOutputStream.write(originalImageBytes);

            byte[] maskRLE = MaskUtil.runLengthEncode(dilateMask);
            length = maskRLE.length;
            byteArrayOutputStream.write((length >> 24) & 0xFF);
            byteArrayOutputStream.write((length >> 16) & 0xFF);
            byteArrayOutputStream.write((length >> 8) & 0xFF);
            byteArrayOutputStream.write((length) & 0xFF);
            byteArrayOutputStream.write(maskRLE);
        } catch (IOException e) {
            // A failure is only printed; the body is whatever was written before it, and the
            // request still goes out.
            e.printStackTrace();
        }

        requestBody = byteArrayOutputStream.toByteArray();
    }

    @Override
    public final void deliverResponse(Object response) {
        ReplaceResult typedResponse = (ReplaceResult) response;
        Response.Listener<ReplaceResult> listener;

        // Copies the listener under lock and calls it outside, so the callback never runs while
        // the lock is held.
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
