/*
 * Volley POST request that uploads a bitmap and a mask to an expand endpoint and turns the reply
 * into a list of image pairs. The constructor serialises both inputs once into requestBody, which
 * getBody returns unchanged, and getHeaders attaches the shared session id from SharedState.
 * parseNetworkResponse splits the reply into length-prefixed images and blends each one with the
 * stored source and mask. deliverResponse then passes the ExpandResult to the listener.
 */
package app.ai;

import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.talrovan.magiceraser.utils.MaskUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.ExpandResultsCallbacks;
import app.callbacks.ExpandResultsObserver;
import app.fonts.ImageUtil;
import models.ExpandPair;
import models.ExpandResult;

public final class ExpandRequest extends Request {
    /**
     * Holds the MaskUtil.dilate output rather than the caller's mask; the same bitmap is encoded
     * into the body and reused for blending each returned image, so upload and blending agree.
     */
    public final Bitmap mask;
    public final Bitmap sourceBitmap;
    /**
     * Public and not final, so it can be swapped or cleared after construction; a null listener
     * makes deliverResponse drop the result.
     */
    public Response.Listener<ExpandResult> listener;

    public final Object lock = new Object();
    public final byte[] requestBody;

    public ExpandRequest(Bitmap original,
                         Bitmap mask,
                         int numImages,
                         ExpandResultsObserver listener,
                         ExpandResultsCallbacks callback) {
        // The callback is handed to Volley as the error listener.
        super(Method.POST, "https://apireplace.example/expand_v1?num_images=" + numImages, callback);
        this.mask = MaskUtil.dilate(mask);
        this.sourceBitmap = original;
        this.listener = listener;

        // Body: length-prefixed (4 bytes, big-endian) image, then length-prefixed mask
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] originalImageBytes = ImageUtil.convertBitmapToBytes(original, 90);
            int length = originalImageBytes.length;
            // Four-byte length, most significant byte first: a 70000-byte image (0x00011170) is
            // written as 0x00, 0x01, 0x11, 0x70.
            byteArrayOutputStream.write((length >> 24) & 0xFF);
            byteArrayOutputStream.write((length >> 16) & 0xFF);
            byteArrayOutputStream.write((length >> 8) & 0xFF);
            byteArrayOutputStream.write((length) & 0xFF);
            byteArrayOutputStream.write(originalImageBytes);

            byte[] maskRLE = MaskUtil.runLengthEncode(this.mask);
            length = maskRLE.length;
            byteArrayOutputStream.write((length >> 24) & 0xFF);
            byteArrayOutputStream.write((length >> 16) & 0xFF);
            byteArrayOutputStream.write((length >> 8) & 0xFF);
            byteArrayOutputStream.write((length) & 0xFF);
            byteArrayOutputStream.write(maskRLE);
        } catch (IOException e) {
            // The error is only logged; the body keeps whatever was written before it, and the
            // request is still sent.
            Log.e("ExpandRequest", "ExpandRequest: ", e);
        }
        requestBody = byteArrayOutputStream.toByteArray();
    }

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
    public final Response<ExpandResult> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        List<ExpandPair> images = new ArrayList<>();
        int offset = 0;
        try {
            // Frames are read while a four-byte header fits; an empty body yields an empty result,
            // and one to three trailing bytes are ignored.
            while (offset + 4 <= data.length) {
                // Read the size of the next image (4 bytes)
                int size = ((data[offset++] & 0xFF) << 24) |
                        ((data[offset++] & 0xFF) << 16) |
                        ((data[offset++] & 0xFF) << 8) |
                        (data[offset++] & 0xFF);

                // Ensure that there are enough bytes for the image data
                if (offset + size > data.length) {
                    // An overlong size fails the whole response and discards images already
                    // decoded; a size with its top bit set reads as negative, passes this check
                    // and makes copyOfRange throw, which the catch also turns into a ParseError.
                    IOException exception = new IOException("Data format error: Not enough bytes to read image data");
                    return Response.error(new ParseError(exception));
                }

                // Extract the image data
                byte[] imageData = Arrays.copyOfRange(data, offset, offset + size);
                offset += size;

                // Decode the image data into a Bitmap
                Bitmap bitmap = ImageUtil.convertBytesToBitmap(imageData);
                // Each pair keeps both the raw server image and its blend with the original and
                // the stored mask.
                Bitmap combineOriginalAndFilled = MaskUtil.combineOriginalAndFilled(this.sourceBitmap, this.mask, bitmap);
                images.add(new ExpandPair(bitmap, combineOriginalAndFilled));
            }

            ExpandResult inpaintedImages = new ExpandResult(images);
            return Response.success(inpaintedImages, null);
        } catch (Exception e) {
            // Return a parse error if any exception occurs
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public final void deliverResponse(Object response) {
        ExpandResult typedResponse = (ExpandResult) response;
        Response.Listener<ExpandResult> listener;

        // The listener is copied under lock and called outside it, so the callback never runs
        // while the lock is held.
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
